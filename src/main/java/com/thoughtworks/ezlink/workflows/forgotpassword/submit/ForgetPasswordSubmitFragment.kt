/*
 * Shows the new-password and repeat-password form of the forgot-password flow and sends the reset
 * request. onCreate injects the presenter through a Dagger component built from the application's
 * app component. onCreateView binds the views with ButterKnife, hides every error, dims the next
 * button and attaches focus, click and text callbacks. On next, the presenter validates the
 * inputs. The fragment then builds a ResetPasswordRequest from its arguments and the typed
 * password and subscribes a SubmitPasswordObserver, which shares the presenter's submitting flag
 * and disposables. The presenter and observers read this fragment's bound views through casts, so
 * those views are usable only between onCreateView and onDestroyView.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.submit

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.alipay.iap.android.loglite.callbacks.ForgetPasswordClickHandler as b
import com.alipay.iap.android.loglite.callbacks.ForgetPasswordSubmitCallback as a
import com.alipay.iap.android.loglite.callbacks.ForgetPasswordTextCallback as c
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.base.views.RoundCornerTextInputLayout
import com.thoughtworks.ezlink.models.authentication.ResetPasswordRequest
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.forgotpassword.ForgotPasswordActivity

import icepick.Icepick

class ForgetPasswordSubmitFragment : FormFragment(), OnBackPressedListener, ForgetPasswordSubmitContract.View {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * The root layout takes focus when next is pressed, so neither edit field keeps it, and
     * setErrorState switches its background between blue and orange.
     */
    @JvmField
    @BindView(R.id.main_layout)
    var mainLayout: ViewGroup? = null

    @JvmField
    @BindView(R.id.btn_next)
    var btnNext: Button? = null

    @JvmField
    @BindView(R.id.edit_new_password)
    var etNewPassword: EditText? = null

    @JvmField
    @BindView(R.id.edit_repeat_new_password)
    var etRepeatPassword: EditText? = null

    @JvmField
    @BindView(R.id.til_new_password)
    var tilNewPassword: RoundCornerTextInputLayout? = null

    @JvmField
    @BindView(R.id.til_repeat_new_password)
    var tilRepeatPassword: RoundCornerTextInputLayout? = null

    @JvmField
    @BindView(R.id.tv_repeat_password_error)
    var tvRepeatPasswordError: TextView? = null

    /**
     * Set in onCreate. It is cast to ForgetPasswordSubmitPresenter wherever its flag, checks or
     * data source are used, so any other implementation would throw ClassCastException.
     */
    var presenter: ForgetPasswordSubmitContract.Presenter? = null
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    var unbinder: Unbinder? = null
    /**
     * TickAnimationObserver sets this when the success dialog starts; onPause stops a running
     * animation and then drops the reference.
     */
    var tickImage: ImageView? = null

    /**
     * Hides the keyboard for both password fields and always returns false.
     */
    override fun onBackPressed(): Boolean {
        UiUtils.hideSoftInput(requireContext(), etRepeatPassword)
        UiUtils.hideSoftInput(requireContext(), etNewPassword)
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the Icepick state that onSaveInstanceState saved, before the presenter is
        // built.
        Icepick.restoreInstanceState(this, savedInstanceState)
        // The cast assumes the application is TalriTixApplication; any other application class
        // throws ClassCastException.
        val talriTixApplication = requireContext().applicationContext as TalriTixApplication
        // The module carries this fragment as the view, which the presenter's casts to
        // ForgetPasswordSubmitFragment rely on.
        presenter = DaggerForgetPasswordSubmitComponent.builder()
            .appComponent(talriTixApplication.appComponent)
            .forgetPasswordSubmitModule(ForgetPasswordSubmitModule(this))
            .build()
            .forgetPasswordSubmitPresenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_forgot_password_submit, container, false)
        unbinder = ButterKnife.bind(this, view)

        // The form starts with no field errors and the repeat-password message hidden, until
        // validateInputs decides otherwise.
        tilNewPassword!!.showError(false)
        tilRepeatPassword!!.showError(false)
        tvRepeatPasswordError!!.visibility = View.GONE

        // The next button starts dimmed; updateSubmitButton sets it from whether both fields hold
        // text.
        UiUtils.setEnabledAlpha(btnNext, false)
        UiUtils.setFocusChangeCallbacks(etNewPassword,
                a(this, 0),
                a(this, 1))
        etNewPassword!!.setOnClickListener(b(this, 0))
        UiUtils.setFocusChangeCallbacks(etRepeatPassword,
                a(this, 2),
                a(this, 3))
        etRepeatPassword!!.setOnClickListener(b(this, 1))
        UiUtils.addTextChangedCallback(etNewPassword, c(this, 0))
        UiUtils.addTextChangedCallback(etRepeatPassword, c(this, 1))
        // The presenter must have been injected in onCreate
        presenter!!
        return view
    }

    /**
     * The progress indicator is hidden and the presenter's subscriptions are cleared before
     * ButterKnife releases the views, so a late result is not delivered after this point.
     */
    override fun onDestroyView() {
        UiUtils.setProgressVisible(requireActivity(), false)
        (presenter!! as ForgetPasswordSubmitPresenter).onDestroy()
        unbinder!!.unbind()
        super.onDestroyView()
    }

    @OnClick(R.id.btn_next)
    fun onNextClicked() {
        // Hiding the keyboard and moving focus to the main layout comes first, because
        // validateInputs reads which field has focus.
        UiUtils.hideSoftInput(requireContext(), etNewPassword)
        UiUtils.hideSoftInput(requireContext(), etRepeatPassword)
        mainLayout!!.requestFocus()

        val presenter = this.presenter!! as ForgetPasswordSubmitPresenter
        // Stops when validation fails; validateInputs has already shown the error state.
        if (!presenter.validateInputs()) return
        // The code comes from the fragment arguments, and the !! throws if no arguments were set.
        val verificationCode = arguments!!.getString("arg_verification_code")
        // A second tap is ignored while a request is in flight; SubmitPasswordObserver.onSubscribe
        // sets the flag as soon as subscribe is called.
        if (presenter.submitting) return
        val newPassword = (presenter.view as ForgetPasswordSubmitFragment).etNewPassword!!.text.toString()
        // Without a code in the arguments, the request is null and is still passed to
        // resetPassword.
        val request = if (verificationCode != null) ResetPasswordRequest(newPassword, verificationCode) else null
        // The call runs on the io scheduler and its result comes back on the ui scheduler. From
        // here the observer owns the flag, the progress indicator and the disposable.
        presenter.dataSource
                .resetPassword(request)
                .subscribeOn(presenter.schedulerProvider.io())
                .observeOn(presenter.schedulerProvider.ui())
                .subscribe(SubmitPasswordObserver(presenter))
    }

    /**
     * Only a running animation is stopped and released; a finished one leaves tickImage set.
     */
    override fun onPause() {
        super.onPause()
        tickImage?.also {
            (it.drawable as? Animatable)?.also { animatable ->
                if (animatable.isRunning) {
                    animatable.stop()
                    tickImage = null
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the Icepick state that onCreate restores.
        Icepick.saveInstanceState(this, outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        formListener = a(this, 4)
    }

    /** Before the fields are checked again, the error shown last goes. */
    fun prepareSubmit() = clearFormErrors()

    /**
     * Changes the activity's step theme, the next button and the main background together. For
     * example, true gives tfa_button_error on talritix_orange, and false gives dark_blue on
     * talritix_blue. It needs an attached ForgotPasswordActivity and a bound view.
     */
    fun setErrorState(isError: Boolean) {
        (requireActivity() as ForgotPasswordActivity).applyStepTheme(isError)

        btnNext!!.setBackgroundColor(ContextCompat.getColor(requireContext(),
                if (isError) R.color.tfa_button_error else R.color.dark_blue))
        mainLayout!!.setBackgroundColor(ContextCompat.getColor(requireContext(),
                if (isError) R.color.talritix_orange else R.color.talritix_blue))
    }
}
