/*
 * Fragment for the SMS OTP login step. It binds its views with ButterKnife and gets its presenter
 * from a Dagger component built from the TfaAuthorizeRequest in its arguments. A filled pin
 * triggers verification. A mismatch sets a flag that Icepick saves, turns the pin and the activity
 * theme to their error state, and is cleared by the next edit or tap on the pin. The presenter is
 * started in onViewCreated and stopped in onDestroyView.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.mobile

import com.thoughtworks.ezlink.base.functors.Action2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.base.views.SquareInputFrame
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.login_with_otp.LoginWithOtpActivity
import icepick.Icepick
import icepick.State
import javax.inject.Inject
import kotlin.jvm.JvmField

class ViaMobileOtpFragment : FormFragment(), ViaMobileOtpContract.View {

    @BindView(R.id.mobile_number)
    @JvmField
    var mobileNumber: TextView? = null

    @BindView(R.id.mobile_pin)
    @JvmField
    var mobilePin: SquareInputFrame? = null

    @BindView(R.id.resend_pin)
    @JvmField
    var resendPin: TextView? = null

    @BindView(R.id.receive_pin)
    @JvmField
    var receivePin: TextView? = null

    /**
     * Saved and restored by Icepick, so the mismatch state survives recreation of the fragment.
     */
    @State
    @JvmField
    var isOtpMismatched = false

    @Inject
    @JvmField
    var presenter: ViaMobileOtpContract.Presenter? = null

    private var unbinder: Unbinder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring first fills @State fields such as isOtpMismatched before anything reads them.
        Icepick.restoreInstanceState(this, savedInstanceState)
        // arguments must be set, or the !! throws; a missing request is passed on as null.
        val tfaAuthorizeRequest = arguments!!.getParcelable<TfaAuthorizeRequest>("EXTRA_REQUEST")

        // Injection in onCreate makes presenter non-null before onViewCreated dereferences it.
        DaggerViaMobileOtpComponent.builder()
            .appComponent(
                (requireContext().applicationContext as TalriTixApplication)
                    .appComponent
            )
            .viaMobileOtpModule(ViaMobileOtpModule(this, tfaAuthorizeRequest))
            .build()
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        val v = LayoutInflater.from(context).inflate(
            R.layout.fragment_mobile_verification,
            container,
            false
        )
        unbinder = ButterKnife.bind(this, v)

        return v
    }

    override fun onDestroyView() {
        // Hides the activity-wide progress so it does not outlive this view, then unbinds and
        // stops the presenter.
        hideLoading()
        unbinder!!.unbind()
        presenter!!.onDestroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started only after ButterKnife has bound the fields that the View methods dereference
        // with !!.
        presenter!!.start()
        // Any change reported through formListener clears the form error and resets the theme.
        formListener = Action2<Any?, Any?> { _, _ -> clearError() }
        // Verification starts only when every pin box is filled.
        mobilePin!!.setOnFilledListener { pin ->
            presenter!!.verifyOtp(pin)
        }
        // Only the first edit after a mismatch resets the flag, the theme and the pin error. Later
        // edits do nothing until showPinMismatch runs again.
        mobilePin!!.setOnChangeListener { _ ->
            if (isOtpMismatched) {
                isOtpMismatched = false
                (requireActivity() as LoginWithOtpActivity).setThemeColor(false)
                mobilePin!!.showError(false)
            }
        }
        mobilePin!!.setOnClickedListener {
            if (isOtpMismatched) {
                isOtpMismatched = false
                (requireActivity() as LoginWithOtpActivity).setThemeColor(false)
                mobilePin!!.showError(false)
            }
        }
    }

    /**
     * Besides the base form error, resets the activity's theme from its error colour.
     */
    override fun clearError() {
        super.clearError()
        (requireActivity() as LoginWithOtpActivity).setThemeColor(false)
    }

    override fun setMobileNumber(mobileNumber: String?) {
        this.mobileNumber!!.text = mobileNumber
    }

    override fun showLoading() {
        UiUtils.setProgressVisible(requireActivity(), true)
    }

    override fun hideLoading() {
        UiUtils.setProgressVisible(requireActivity(), false)
    }

    override fun showResendCountdown(seconds: Long) {
        // 0 means the countdown is over, so the resend prompt appears at full alpha. For example,
        // 42 shows the countdown text with 42, underlined and dimmed.
        if (seconds == 0L) {
            resendPin!!.setText(R.string.tfa_click_here_to_resend)
            UiUtils.setEnabledAlpha(resendPin, true)
        } else {
            resendPin!!.text = getString(R.string.tfa_resend_countdown, seconds)
            UiUtils.underlineText(resendPin)
            UiUtils.setEnabledAlpha(resendPin, false)
        }
    }

    /**
     * Hides the keyboard first so the form error is not covered.
     */
    override fun showError(errorCode: Int, error: String?) {
        UiUtils.hideSoftInput(requireContext(), mobilePin)
        showFormError(errorCode, error)
    }

    override fun showPinMismatch() {
        // The flag lets the change and click listeners know a reset is due.
        isOtpMismatched = true
        (requireActivity() as LoginWithOtpActivity).setThemeColor(true)
        mobilePin!!.showError(true)
    }

    override fun onLoginSuccess(userEntity: UserEntity) {
        UiUtils.hideSoftInput(requireContext(), mobilePin)
        (requireActivity() as LoginWithOtpActivity).handleAuthorisedUser(userEntity)
    }

    /**
     * Clears any shown error before asking the presenter for a new code.
     */
    @OnClick(R.id.resend_pin)
    fun sendMobileOtp() {
        UiUtils.hideSoftInput(requireContext(), mobilePin)
        clearError()
        presenter!!.resendOtp()
    }

    /** Shows the theme and the pin's error state for the current mismatch flag. */
    fun refreshPinState() {
        (requireActivity() as LoginWithOtpActivity).setThemeColor(isOtpMismatched)
        mobilePin!!.showError(isOtpMismatched)
    }
}
