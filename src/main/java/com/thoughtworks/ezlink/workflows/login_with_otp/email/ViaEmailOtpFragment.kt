/*
 * Shows the email OTP entry for LoginWithOtpActivity and forwards user actions to a presenter that
 * Dagger builds in onCreate from the EXTRA_REQUEST argument. When all PIN squares are filled, the
 * code goes to verifyOtp. The presenter answers through the View callbacks, turning the screen
 * orange on a mismatch or handing the verified user to the activity. The mismatch flag survives
 * recreation through Icepick, and editing, tapping the PIN or tapping resend returns the theme to
 * blue. The presenter starts once views are bound and is unsubscribed when they are torn down.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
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

class ViaEmailOtpFragment : FormFragment(), ViaEmailOtpContract.View {
    @BindView(R.id.text_email_otp)
    @JvmField
    var emailAddress: TextView? = null

    @BindView(R.id.text_click_to_resend)
    @JvmField
    var resendPin: TextView? = null

    @BindView(R.id.email_pin)
    @JvmField
    var emailPin: SquareInputFrame? = null

    @Inject
    @JvmField
    var presenter: ViaEmailOtpContract.Presenter? = null
    var unbinder: Unbinder? = null

    /**
     * Saved by Icepick and restored in onCreate, so a recreated fragment still clears the error on
     * the next edit.
     */
    @State
    @JvmField
    var isOtpMismatched = false

    override fun showProgress() {
        UiUtils.setProgressVisible(requireActivity(), true)
    }

    override fun hideProgress() {
        UiUtils.setProgressVisible(requireActivity(), false)
    }

    /**
     * A value of 0 re-enables the resend link with its plain label; any other value, say 30, shows
     * the formatted countdown with 30 and dims the link.
     */
    override fun updateResendCountdown(time: Long) {
        if (time == 0L) {
            resendPin!!.setText(R.string.tfa_click_here_to_resend)
            UiUtils.setEnabledAlpha(resendPin, true)
        } else {
            resendPin!!.text = getString(R.string.tfa_resend_countdown, time)
            UiUtils.underlineText(resendPin)
            UiUtils.setEnabledAlpha(resendPin, false)
        }
    }

    override fun showEmailAddress(emailAddress: String?) {
        this.emailAddress!!.text = emailAddress
    }

    override fun showError(errorCode: Int, message: String?) {
        UiUtils.hideSoftInput(requireContext(), emailAddress)
        showFormError(errorCode, message)
    }

    /**
     * The cast requires this fragment to be hosted by LoginWithOtpActivity; any other host throws
     * ClassCastException here and in the other theme callbacks.
     */
    override fun onOtpMismatch() {
        isOtpMismatched = true
        (requireActivity() as LoginWithOtpActivity).setThemeColor(true)
        emailPin!!.showError(true)
    }

    override fun onOtpVerified(userEntity: UserEntity) {
        UiUtils.hideSoftInput(requireContext(), emailPin)
        (requireActivity() as LoginWithOtpActivity).handleAuthorisedUser(userEntity)
    }

    override val isRequestEnabled: Boolean
        get() = true

    /**
     * false selects the blue theme, undoing the orange set on a mismatch.
     */
    public override fun onFormResumed() {
        super.onFormResumed()
        (requireActivity() as LoginWithOtpActivity).setThemeColor(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Icepick.restoreInstanceState(this, savedInstanceState)
        // The arguments bundle must be present; the request inside may be null and is passed to
        // the module as it is.
        val authorizeRequest = arguments!!.getParcelable<TfaAuthorizeRequest>("EXTRA_REQUEST")
        DaggerViaEmailOtpComponent.builder()
                .appComponent((requireContext().applicationContext as TalriTixApplication).appComponent)
                .viaEmailOtpModule(ViaEmailOtpModule(this, authorizeRequest))
                .build()
                .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = LayoutInflater.from(context).inflate(
                R.layout.fragment_verify_email_pin, container, false)
        unbinder = ButterKnife.bind(this, rootView)
        return rootView
    }

    /**
     * Resets the status bar to blue even if the last state was orange.
     */
    override fun onDestroyView() {
        hideProgress()
        presenter!!.unsubscribe()
        unbinder!!.unbind()
        UiUtils.setStatusBarColor(requireActivity(), ContextCompat.getColor(requireContext(), R.color.talritix_blue))
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started here, after binding, and paired with unsubscribe in onDestroyView.
        presenter!!.start()
        emailPin!!.setOnFilledListener { presenter!!.verifyOtp(it) }
        // Typing after a mismatch clears the error state
        emailPin!!.setOnChangeListener {
            if (isOtpMismatched) {
                isOtpMismatched = false
                emailPin!!.showError(false)
                onFormResumed()
            }
        }
        // Tapping the PIN also restores the blue theme, but it leaves the mismatch flag and error
        // state alone.
        emailPin!!.setOnClickedListener { onFormResumed() }
    }

    @OnClick(R.id.text_click_to_resend)
    fun sendEmailOtp() {
        UiUtils.hideSoftInput(requireContext(), emailPin)
        onFormResumed()
        presenter!!.resendOtp()
    }
}
