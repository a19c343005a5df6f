/*
 * Runs the pin step, which checks the code emailed to the address stored on TFAActivity.
 * onCreateView shows that address, makes the resend text an underlined link that starts disabled,
 * hooks up the pin frame and starts the presenter's resend countdown. Filling the pin calls
 * verifyEmail, and tapping the link calls sendEmailOtp. Both requests subscribe on the io
 * scheduler, deliver on the main thread, show progress on subscribe and add their Disposable to
 * the presenter's disposables. otp and the mismatch flag are @State fields that Icepick restores
 * in onCreate. onDestroyView hides progress, detaches the presenter, unbinds the views and sets
 * the status bar back to talritix_blue.
 */
package com.thoughtworks.ezlink.workflows.tfa.email

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.alipay.iap.android.loglite.emailotp.EmailVerificationListener
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.base.views.SquareInputFrame
import com.thoughtworks.ezlink.models.authentication.EmailOtpRequest
import com.thoughtworks.ezlink.models.authentication.EmailVerificationRequest
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity

import icepick.Icepick
import icepick.State

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class EmailVerificationFragment : FormFragment(), EmailVerificationContract.View {

    @Inject
    @JvmField
    var presenter: EmailVerificationContract.Presenter? = null

    @JvmField
    @BindView(R.id.text_email_otp)
    var tvEmailOtp: TextView? = null
    @JvmField
    @BindView(R.id.text_click_to_resend)
    var tvResend: TextView? = null
    @JvmField
    @BindView(R.id.email_pin)
    var pfPin: SquareInputFrame? = null

    private var unbinder: Unbinder? = null

    /**
     * Read by updatePinState to switch the pin frame's error look on or off.
     */
    @State
    @JvmField
    var isOtpMismatched: Boolean = false

    /**
     * Set to the last filled pin in onPinFilled, before its verify request is sent.
     */
    @State
    @JvmField
    var otp: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Icepick.restoreInstanceState(this, savedInstanceState)
        // Fills presenter, which onCreateView casts to EmailVerificationPresenter; injection
        // therefore has to finish first.
        DaggerEmailVerificationComponent.builder()
            .emailVerificationModule(EmailVerificationModule(this))
            .appComponent((requireContext().applicationContext as TalriTixApplication).appComponent).build()
            .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Shadows the inflater parameter with one built from the fragment's context.
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.fragment_verify_email_pin, container, false)
        unbinder = ButterKnife.bind(this, view)

        setHasOptionsMenu(true)

        // TFAActivity.email is set by VerifyEmailObserver.onSuccess in the email step. It is read
        // once here and captured by both the resend and pin handlers, and it may be null.
        val email = (requireActivity() as TFAActivity).email
        tvEmailOtp!!.text = email
        tvResend!!.apply {
            paintFlags = Paint.UNDERLINE_TEXT_FLAG
            text = getString(R.string.tfa_click_here_to_resend)
            setOnClickListener { onResendClicked(email) }
        }
        pfPin!!.run {
            // The same listener type handles both pin changes and clicks; the filled event goes to
            // onPinFilled instead.
            setOnChangeListener(EmailVerificationListener(this@EmailVerificationFragment))
            setOnFilledListener { otp -> onPinFilled(email, otp) }
            setOnClickedListener(EmailVerificationListener(this@EmailVerificationFragment))
        }

        // Resend starts disabled while the countdown runs. onResendClicked disables it again, and
        // its error path re-enables it.
        UiUtils.setEnabledAlpha(tvResend, false)

        (presenter!! as EmailVerificationPresenter).startCountDownResend()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaces any formListener left over from an earlier step with this fragment's listener.
        formListener = EmailVerificationListener(this)
    }

    override fun onDestroyView() {
        UiUtils.setProgressVisible(requireActivity(), false)
        presenter!!.detach()
        unbinder!!.unbind()
        // Restores the default status bar colour as the step closes.
        UiUtils.setStatusBarColor(requireActivity(), ContextCompat.getColor(requireContext(), R.color.talritix_blue))
        super.onDestroyView()
    }

    // Verifies the entered pin against the email it was sent to
    private fun onPinFilled(email: String?, otp: String?) {
        // Kept in the @State field so the entered pin is available after recreation.
        this.otp = otp
        val verificationPresenter = presenter!! as EmailVerificationPresenter
        // A null email or otp becomes an empty string, so the request is always built.
        val request = EmailVerificationRequest(email ?: "", otp ?: "")
        val verifyOtpDisposable = verificationPresenter.dataSource!!.verifyEmail(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { UiUtils.setProgressVisible(requireActivity(), true) }
            .subscribe({
                // Keeps the OTP and the server's verification code for the mobile step.
                VerifySuccess(verificationPresenter).invoke(it)
            }, {
                // A wrong pin (E441) shows the pin's error state; any other error shows the server's message.
                VerifyError(verificationPresenter).invoke(it)
            })
        // Tracked so detach() in onDestroyView cancels it.
        verificationPresenter.disposables.add(verifyOtpDisposable)
    }

    // Sends a new pin to the email
    fun onResendClicked(email: String?) {
        // Disabled before sending so repeated taps can't start parallel resends.
        UiUtils.setEnabledAlpha(tvResend, false)
        UiUtils.hideSoftInput(requireContext(), pfPin)
        // Clears the old digits, since a new code is on its way.
        pfPin!!.clear()
        val verificationPresenter = presenter!! as EmailVerificationPresenter
        // A null email gives a null request; the safe call below then skips checkAvailability, and
        // sendEmailOtp receives null.
        val request = if (email != null) EmailOtpRequest(email) else null
        request?.checkAvailability = true
        val resendDisposable = verificationPresenter.dataSource!!.sendEmailOtp(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { UiUtils.setProgressVisible(requireActivity(), true) }
            .subscribe({
                // On success, hides progress and restarts the countdown, which keeps the link
                // disabled.
                UiUtils.setProgressVisible(requireActivity(), false)
                verificationPresenter.startCountDownResend()
            }, {
                ResendError(verificationPresenter).invoke(it)
                // After ResendError has handled the failure, the link is enabled again so the user
                // can retry right away.
                UiUtils.setEnabledAlpha(tvResend, true)
            })
        // Tracked alongside the verify subscription so the presenter's detach path covers it too.
        verificationPresenter.disposables.add(resendDisposable)
    }

    /** Shows the pin's error state while a mismatch stands. */
    fun updatePinState() = pfPin!!.showError(isOtpMismatched)

    /** Shows a resend or verification error from the server on the form. */
    fun showError(code: Int, message: String?) = showFormError(code, message)
}
