/*
 * Drives the OTP step. It counts down the 180 seconds before the PIN may be resent, and it holds
 * the data source, the mobile number and the disposables that the fragment and VerifyOtpObserver
 * use for their requests. subscribe starts the countdown and shows the number; unsubscribe clears
 * the requests and stops the countdown. The view must be a ForgetPasswordOtpVerifyFragment,
 * because each UI update casts to it.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.otp_verify

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.MobileVerificationRequest
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ForgetPasswordOtpVerifyPresenter(
    /**
     * Instance of [View] interface.
     */
    val view: ForgetPasswordOtpVerifyContract.View,

    /**
     * Instance of [DataSource] interface.
     */
    val dataSource: DataSource,

    /**
     * Instance of scheduler provider helping thread switching.
     */
    val schedulerProvider: BaseSchedulerProvider,

    val mobile: String?
) : ForgetPasswordOtpVerifyContract.Presenter {

    /**
     * Composite disposable use to release all disposable of this instance.
     */
    val disposables = CompositeDisposable()

    /**
     * Kept apart from disposables, so a resend can restart the countdown without clearing pending
     * requests.
     */
    private var countdownSubscriber: Disposable? = null


    override fun unsubscribe() {
        disposables.clear()
        cancelCountdownTimer()
    }

    override fun subscribe() {
        startCountdownTimer()
        (view as ForgetPasswordOtpVerifyFragment).mobileNumber!!.text = mobile
    }

    /**
     * intervalRange(0, 181, ...) emits 0 through 180 one second apart, starting at once. Mapping
     * each value to 180 - n gives 180, 179, ..., 0, so 0 arrives after 180 seconds. Calling this
     * again replaces the reference without disposing of the old timer.
     */
    fun startCountdownTimer() {
        // Emits the seconds left before the PIN can be resent
        countdownSubscriber = FlowableMap<Long, Long>(
            Flowable.intervalRange(0, 181, 0, 1, TimeUnit.SECONDS, Schedulers.computation()),
            Function<Long, Long> { aLong -> 180L - aLong }
        )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { aLong ->
                (view as ForgetPasswordOtpVerifyFragment).run {
                    // Only the last tick, 0, restores the resend text at full alpha; every other
                    // tick shows the remaining seconds, underlined and dimmed.
                    if (aLong == 0L) {
                        resendPin!!.setText(R.string.tfa_click_here_to_resend)
                        UiUtils.setEnabledAlpha(resendPin, true)
                    } else {
                        resendPin!!.text = getString(R.string.tfa_resend_countdown, aLong)
                        UiUtils.underlineText(resendPin)
                        UiUtils.setEnabledAlpha(resendPin, false)
                    }
                }
            }
    }

    /**
     * Does nothing if no countdown has been started.
     */
    fun cancelCountdownTimer() {
        countdownSubscriber?.run {
            // The countdown may already be disposed.
            if (!isDisposed) dispose()
        }
    }


    val verificationRequest = MobileVerificationRequest()
}
