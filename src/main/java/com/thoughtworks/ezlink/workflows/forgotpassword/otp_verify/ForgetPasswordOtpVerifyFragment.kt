/*
 * Shows the OTP entry screen of the forgot-password flow and resends the PIN on request. onCreate
 * builds a ForgetPasswordOtpVerifyPresenter around this fragment and the mobile number from its
 * arguments. onCreateView binds the widgets, and onViewCreated then starts the presenter, which
 * needs them bound. PIN input events and hint links go to ForgotPasswordCallback. Resend requests
 * join the presenter's disposables, so the unsubscribe call in onDestroyView cancels them along
 * with the countdown.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.otp_verify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.alipay.iap.android.loglite.forgotpassword.ForgotPasswordCallback
import com.alipay.iap.android.loglite.forgotpassword.ForgotPasswordPinResultAction
import com.thoughtworks.ezlink.AppComponent
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.base.views.SquareInputFrame
import com.thoughtworks.ezlink.models.authentication.MobileOtpRequest
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.forgotpassword.ForgotPasswordActivity
import dagger.internal.Preconditions
import icepick.State
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmField

class ForgetPasswordOtpVerifyFragment : FormFragment(),
    ForgetPasswordOtpVerifyContract.View {

    @BindView(R.id.mobile_changed_hint)
    @JvmField
    var hint: TextView? = null

    @BindView(R.id.mobile_number)
    @JvmField
    var mobileNumber: TextView? = null

    @BindView(R.id.mobile_pin)
    @JvmField
    var mobilePin: SquareInputFrame? = null

    @JvmField
    @BindView(R.id.resend_pin)
    var resendPin: TextView? = null

    @BindView(R.id.receive_pin)
    @JvmField
    var receivePin: TextView? = null

    /**
     * Kept in saved state by Icepick; VerifyOtpObserver sets it true when the server rejects the
     * entered OTP with E442.
     */
    @JvmField
    @State
    var isOtpMismatched: Boolean = false

    /**
     * Assigned in onCreate; the !! uses in later callbacks rely on that having run.
     */
    var presenter: ForgetPasswordOtpVerifyContract.Presenter? = null
    private var unbinder: Unbinder? = null

    /**
     * Besides the base class's error clearing, this undoes the error step theme that
     * VerifyOtpObserver applies on a mismatch; it throws if the host activity is not a
     * ForgotPasswordActivity.
     */
    override fun clearFormErrors() {
        super.clearFormErrors()
        val activity = requireActivity() as ForgotPasswordActivity
        activity.applyStepTheme(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if no arguments were set; a missing EXTRA_MOBILE key leaves mobile null, which
        // the presenter accepts.
        val mobile = arguments!!.getString("EXTRA_MOBILE")
        // Builds the presenter from the application component's dependencies
        val appComponent = (requireContext().applicationContext as TalriTixApplication).appComponent
        val module = ForgetPasswordOtpVerifyModule(this, mobile)
        Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)
        val source = appComponent.dataSource()
        Preconditions.checkNotNull(source)
        val provider = appComponent.schedulerProvider()
        Preconditions.checkNotNull(provider)
        // The presenter keeps this fragment as its view and casts it back to
        // ForgetPasswordOtpVerifyFragment to reach the bound widgets.
        presenter = ForgetPasswordOtpVerifyPresenter(module.view, source, provider, module.mobile)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragView = LayoutInflater.from(context).inflate(R.layout.fragment_forget_passoword_verify, container, false)
        unbinder = ButterKnife.bind(this, fragView)
        return fragView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come after binding, because subscribe writes the number into mobileNumber and the
        // countdown writes into resendPin.
        presenter!!.subscribe()
        UiUtils.hideSoftInput(requireContext(), mobilePin)
        mobilePin!!.setOnFilledListener(ForgotPasswordCallback(this))
        mobilePin!!.setOnChangeListener(ForgotPasswordCallback(this))
        mobilePin!!.setOnClickedListener(ForgotPasswordCallback(this))
        UiUtils.setHtmlTextWithLinks(hint, getString(R.string.forget_password_call_us_for_assistance),
            resources.getColor(R.color.talritix_white_transparent_80), ForgotPasswordCallback(this), true)
    }

    override fun onDestroyView() {
        // Hides any progress indicator left by a pending request before the presenter disposes of
        // that request.
        UiUtils.setProgressVisible(requireActivity(), false)
        unbinder!!.unbind()
        // Clears the request disposables and stops the countdown, so no later tick or response
        // reaches the unbound views.
        presenter!!.unsubscribe()
        super.onDestroyView()
    }

    /**
     * Sends the resend request through the presenter's data source on the io scheduler and handles
     * its result on the main thread.
     */
    @OnClick(R.id.resend_pin)
    fun sendMobileOtp() {
        UiUtils.hideSoftInput(requireContext(), mobilePin)
        // Resets the error theme from an earlier mismatch before resending.
        clearFormErrors()
        (presenter!! as ForgetPasswordOtpVerifyPresenter).run {
            dataSource.sendMobileOtp(MobileOtpRequest(mobile)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSingleObserver<Any>() {
                    override fun onSubscribe(d: Disposable) {
                        // Joining the presenter's disposables lets unsubscribe cancel a resend
                        // that is still in flight.
                        disposables.add(d)
                        UiUtils.setProgressVisible((view as ForgetPasswordOtpVerifyFragment).requireActivity(), true)
                    }

                    override fun onSuccess(aBoolean: Any) {
                        UiUtils.setProgressVisible((view as ForgetPasswordOtpVerifyFragment).requireActivity(), false)
                        // Cancelling first stops the old timer from running alongside the new one,
                        // because startCountdownTimer replaces its reference without disposing of
                        // it.
                        cancelCountdownTimer()
                        startCountdownTimer()
                    }

                    override fun handleError(e: Throwable) {
                        UiUtils.setProgressVisible((view as ForgetPasswordOtpVerifyFragment).requireActivity(), false)
                        // Uses action code 0 here, while VerifyOtpObserver passes 1 for
                        // verification errors.
                        ErrorUtils.handleErrorWithCallbacks(e,
                            ForgotPasswordPinResultAction(this@run, 0), false)
                    }
                })
        }
    }
}
