/*
 * Runs the email step of two-factor setup: an email field that the presenter pre-fills, and a Next
 * button. onCreate restores the failure flag with Icepick and injects the presenter through
 * Dagger. onCreateView then binds the views, wires the listeners and calls presenter.start(),
 * which writes into the bound email field. VerifyEmailObserver adds its subscription to the
 * presenter's disposables, so onDestroyView clears them before unbinding. A failed check switches
 * on the error theme, and resetEmailError switches it off again.
 */
package com.thoughtworks.ezlink.workflows.tfa.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.alipay.iap.android.loglite.emailotp.EmailOtpClickListener
import com.alipay.iap.android.loglite.emailotp.EmailTextChangeAction
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.base.views.RoundCornerTextInputLayout
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity
import androidx.core.content.ContextCompat

import icepick.Icepick
import icepick.State

import javax.inject.Inject

class EmailOtpFragment : FormFragment(), OnBackPressedListener, EmailOtpContract.View {

    @Inject
    @JvmField
    var presenter: EmailOtpContract.Presenter? = null

    @JvmField
    @BindView(R.id.rctil_email)
    var rctilEmail: RoundCornerTextInputLayout? = null
    @JvmField
    @BindView(R.id.ed_email)
    var edEmail: EditText? = null
    @JvmField
    @BindView(R.id.text_email_error)
    var tvEmailError: TextView? = null
    @JvmField
    @BindView(R.id.btn_next)
    var btnNext: Button? = null
    @JvmField
    @BindView(R.id.scroll_view)
    var svContainer: ScrollView? = null

    /**
     * Marked for Icepick and restored in onCreate. The formListener sets it to true on a failed
     * form, and resetEmailError sets it back to false.
     */
    @State
    @JvmField
    var isEmailVerificationFailed: Boolean = false

    private var unbinder: Unbinder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before injection, so the @State field holds its saved value before any view code
        // reads it.
        Icepick.restoreInstanceState(this, savedInstanceState)
        // Injection must finish here, because onCreateView dereferences presenter with !! straight
        // away.
        DaggerEmailOtpComponent.builder()
            .appComponent((requireContext().applicationContext as TalriTixApplication).appComponent)
            .emailOtpModule(EmailOtpModule(this)).build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Shadows the inflater parameter with one built from the fragment's context.
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.fragment_verify_email_uniqueness, container, false)
        // Must come before every !! access to a bound view below, and before presenter.start(),
        // which writes into edEmail.
        unbinder = ButterKnife.bind(this, view)

        setHasOptionsMenu(true)
        // The Next button gets mode defaultMode (0), while the email field's click listener below
        // is given mode 1.
        btnNext!!.setOnClickListener(EmailOtpClickListener(this, defaultMode))
        UiUtils.addAfterTextChangedListener(edEmail, EmailTextChangeAction(this))
        // Any error look is cleared on this focus callback; the second callback is passed as null.
        UiUtils.setFocusChangeCallbacks(edEmail, Action0 { resetEmailError() }, null)

        edEmail!!.setOnClickListener(EmailOtpClickListener(this, 1))
        presenter!!.start()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The boolean chooses the branch: true latches the failure flag, false restores the normal
        // look. The second argument is ignored.
        formListener = Action2<Boolean, Any?> { isFailed, _ -> if (isFailed) isEmailVerificationFailed = true else resetEmailError() }
        UiUtils.hideSoftInput(requireContext(), edEmail)
    }

    override fun onDestroyView() {
        // Hides progress in case a request is still pending when the view goes away.
        UiUtils.setProgressVisible(requireActivity(), false)
        // Clears the presenter's CompositeDisposable, which holds the verify subscription added by
        // VerifyEmailObserver.onSubscribe. clear() leaves the composite usable if a new view is
        // created later.
        presenter!!.dispose()
        // Unbinding nulls the bound fields, so the !! accesses elsewhere must not run after this
        // point.
        unbinder!!.unbind()
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        UiUtils.hideSoftInput(requireContext(), edEmail)
        // Only hides the keyboard; the press is not reported as handled.
        return false
    }

    /** Back to the normal look: the failure flag, theme, Next colour and the email's error go. */
    fun resetEmailError() {
        isEmailVerificationFailed = false
        (requireActivity() as TFAActivity).setThemeColor(false)
        // dark_blue is the normal Next colour; VerifyEmailObserver.handleError swaps it for
        // tfa_button_error.
        btnNext!!.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.dark_blue))
        rctilEmail!!.setErrorState(false)
        tvEmailError!!.visibility = View.GONE
    }

    companion object {
        const val defaultMode = 0
    }
}
