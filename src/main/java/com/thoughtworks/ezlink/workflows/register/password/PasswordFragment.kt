/*
 * Runs the password step of registration. onCreate builds a PasswordPresenter from the application
 * component. onCreateView binds the views, clears error states, dims Next, and wires focus, click
 * and text-change helpers, each given this fragment and an integer code. On Next, after the
 * presenter validates and if no submit is in progress, it sends a signup with the profile values
 * stored on RegisterActivity and the typed password. onDestroyView hides progress, unsubscribes
 * the presenter and unbinds the views.
 */
package com.thoughtworks.ezlink.workflows.register.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.alipay.iap.android.loglite.helpers.EditTextHelper
import com.alipay.iap.android.loglite.password.PasswordFragmentAction
import com.alipay.iap.android.loglite.password.PasswordNextClickListener
import com.alipay.iap.android.loglite.password.PasswordTextAction
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.base.views.RoundCornerTextInputLayout
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register.RegisterActivity
import icepick.Icepick
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmField

class PasswordFragment : FormFragment(), OnBackPressedListener, PasswordContract.View {

    /**
     * The bound views are null until ButterKnife binds them in onCreateView, so each !! use
     * assumes the view exists.
     */
    @JvmField
    @BindView(R.id.til_new_password)
    var tilNewPassword: RoundCornerTextInputLayout? = null

    @JvmField
    @BindView(R.id.til_repeat_new_password)
    var tilRepeatPassword: RoundCornerTextInputLayout? = null

    @JvmField
    @BindView(R.id.tv_repeat_password_error)
    var tvRepeatPasswordError: TextView? = null

    @JvmField
    @BindView(R.id.edit_new_password)
    var etNewPassword: EditText? = null

    @JvmField
    @BindView(R.id.edit_repeat_new_password)
    var etRepeatPassword: EditText? = null

    @JvmField
    @BindView(R.id.btn_next)
    var btnNext: Button? = null

    @JvmField
    @BindView(R.id.main_layout)
    var mainLayout: ViewGroup? = null

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private var unbinder: Unbinder? = null
    lateinit var presenter: PasswordContract.Presenter

    /**
     * Focus codes 0 to 4 go to PasswordFragmentAction. Click codes 0 and 1 go to
     * PasswordNextClickListener, and text codes 0 and 1 go to PasswordTextAction. Values repeat
     * across the sets, but each set is read only by its own helper class.
     */
    companion object {
        private const val PASSWORD_FOCUS_CHANGE = 0
        private const val NEW_PASSWORD_FOCUS_LOST = 1
        private const val NEW_PASSWORD_FOCUS_GAINED = 2
        private const val REPEAT_PASSWORD_FOCUS_LOST = 3
        private const val REPEAT_PASSWORD_FOCUS_GAINED = 4
        private const val NEW_PASSWORD_CLICK = 0
        private const val REPEAT_PASSWORD_CLICK = 1
        private const val NEW_PASSWORD_TEXT_CHANGE = 0
        private const val REPEAT_PASSWORD_TEXT_CHANGE = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores fields saved by Icepick in onSaveInstanceState.
        Icepick.restoreInstanceState(this, savedInstanceState)
        val application = requireContext().applicationContext as TalriTixApplication
        val appComponent = application.appComponent
        // Only the module's view is used; it is this fragment, so the presenter's view can later
        // be cast back to PasswordFragment.
        val module = PasswordModule(this)
        // The presenter is built from the application component, so TalriTixApplication must be the
        // application class.
        presenter = PasswordPresenter(
            module.view,
            appComponent.userProfileDataSource,
            appComponent.dataSource,
            appComponent.baseSchedulerProvider
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_register_password, container, false)
        unbinder = ButterKnife.bind(this, view)
        // The step starts with no error shown and Next dimmed.
        tilNewPassword!!.showError(false)
        tilRepeatPassword!!.showError(false)
        tvRepeatPasswordError!!.visibility = View.GONE
        UiUtils.setEnabledAlpha(btnNext, false)
        UiUtils.setFocusChangeCallbacks(etNewPassword,
            PasswordFragmentAction(this,
                NEW_PASSWORD_FOCUS_LOST),
            PasswordFragmentAction(this,
                NEW_PASSWORD_FOCUS_GAINED))
        etNewPassword!!.setOnClickListener(PasswordNextClickListener(this,
            NEW_PASSWORD_CLICK))
        UiUtils.setFocusChangeCallbacks(etRepeatPassword,
            PasswordFragmentAction(this,
                REPEAT_PASSWORD_FOCUS_LOST),
            PasswordFragmentAction(this,
                REPEAT_PASSWORD_FOCUS_GAINED))
        etRepeatPassword!!.setOnClickListener(PasswordNextClickListener(this,
            REPEAT_PASSWORD_CLICK))
        UiUtils.addTextChangedCallback(etNewPassword,
            PasswordTextAction(this,
                NEW_PASSWORD_TEXT_CHANGE))
        UiUtils.addTextChangedCallback(etRepeatPassword,
            PasswordTextAction(this,
                REPEAT_PASSWORD_TEXT_CHANGE))
        return view
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The presenter unsubscribes and the views unbind before super, because unbinding clears the
     * bound fields that later !! uses would need.
     */
    override fun onDestroyView() {
        UiUtils.setProgressVisible(requireActivity(), false)
        (presenter as PasswordPresenter).unsubscribe()
        unbinder!!.unbind()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as RegisterActivity).updateProgress(PasswordFragment::class.java.simpleName)
        // formListener is inherited from FormFragment and is set only once the view exists.
        formListener = PasswordFragmentAction(this, PASSWORD_FOCUS_CHANGE)
    }

    override fun onBackPressed(): Boolean {
        UiUtils.hideSoftInput(requireContext(), etRepeatPassword)
        UiUtils.hideSoftInput(requireContext(), etNewPassword)
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    @OnClick(R.id.btn_next)
    fun onNextClicked() {
        UiUtils.hideSoftInput(requireContext(), etNewPassword)
        UiUtils.hideSoftInput(requireContext(), etRepeatPassword)
        // Moves focus to the layout so neither password field keeps it before validation runs.
        mainLayout!!.requestFocus()
        val presenter = this.presenter as PasswordPresenter
        // If validation fails, nothing is sent.
        if (presenter.validateInputs()) {
            val activity = requireActivity() as RegisterActivity
            val username = activity.name
            val birthday = activity.birthday
            val streetAddressInput = activity.address
            val phone = activity.mobile
            val email = activity.email
            // While presenter.submitting is true, a further tap does nothing.
            val isInProgress: Boolean = presenter.submitting
            if (!isInProgress) {
                // The password comes from the new-password field, reached through the presenter's
                // view, which is this fragment.
                val password = EditTextHelper.textOf((presenter.view as PasswordFragment).etNewPassword)
                // createProfileSingle supplies a profile, and map builds the signup request from
                // the six values. flatMap swaps it for the signup call. The work runs on io and
                // the result arrives on the main thread for SignupObserver.
                presenter.userProfileDataSource.createProfileSingle()
                    .map(SignupRequestBuilder(username,
                        birthday,
                        streetAddressInput,
                        email,
                        phone,
                        password,
                        presenter))
                    .flatMap(SignupSourceMapper(presenter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SignupObserver(presenter))
            }
        }
    }

    /** Hides the keyboard of both password fields. */
    fun hideKeyboard() {
        UiUtils.hideSoftInput(requireContext(), etNewPassword)
        UiUtils.hideSoftInput(requireContext(), etRepeatPassword)
    }

    /**
     * true switches the activity theme and colours the button and layout with the error colours;
     * false restores dark_blue and talritix_blue.
     */
    fun setErrorMode(isError: Boolean) {
        (requireActivity() as RegisterActivity).applyTheme(isError)
        btnNext!!.setBackgroundColor(
            ContextCompat.getColor(requireContext(), if (isError) R.color.tfa_button_error
            else R.color.dark_blue))
        mainLayout!!.setBackgroundColor(ContextCompat.getColor(requireContext(), if (isError) R.color.talritix_orange
        else R.color.talritix_blue))
    }
}
