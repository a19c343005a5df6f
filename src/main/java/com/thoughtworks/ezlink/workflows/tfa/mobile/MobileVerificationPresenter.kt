/*
 * Runs the mobile PIN verification screen. On start, it writes the mobile number into the view and
 * starts a 180-second countdown, which keeps the resend control disabled until the count reaches
 * zero. A resend request goes to the data source on the io scheduler, and its result is delivered
 * to ResendMobileOtpObserver. That observer registers its subscription in the shared disposables
 * and restarts the countdown when the request succeeds. unsubscribe clears those subscriptions and
 * stops the timer. Every view access casts to MobileVerificationFragment, so any other View
 * implementation fails at runtime.
 */
package com.thoughtworks.ezlink.workflows.tfa.mobile

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.MobileOtpRequest
import com.thoughtworks.ezlink.models.authentication.TfaRequest
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.internal.subscribers.LambdaSubscriber
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MobileVerificationPresenter(
    val view: MobileVerificationContract.View,
    val dataSource: DataSource,
    val schedulerProvider: BaseSchedulerProvider,
    val userName: String,
    val token: String,
    val mobileNumber: String
) : MobileVerificationContract.Presenter {

    /**
     * Shared with ResendMobileOtpObserver and SubmitTfaObserver, which add their subscriptions
     * here, so one clear in unsubscribe cancels every pending request.
     */
    val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so the timer can be cancelled and restarted without touching
     * pending network calls.
     */
    var countdownSubscription: LambdaSubscriber<*>? = null
    val tfaRequest: TfaRequest = TfaRequest()

    override fun unsubscribe() {
        // clear disposes the current subscriptions but leaves the container usable, so the
        // presenter can subscribe again after a later start.
        disposables.clear()
        cancelCountdownTimer()
    }

    override fun start() {
        startCountdownTimer()
        (view as MobileVerificationFragment).mobileNumber!!.text = mobileNumber
    }

    /**
     * Replaces countdownSubscription without disposing the old one, so a caller must call
     * cancelCountdownTimer first, as ResendMobileOtpObserver.onSuccess does.
     */
    fun startCountdownTimer() {
      // Ticks once a second and maps the elapsed ticks to the seconds left, from 180 down to 0
      countdownSubscription = (FlowableMap(Flowable.intervalRange(0, 181, 0, 1, TimeUnit.SECONDS, Schedulers.computation()),
        com.alipay.iap.android.loglite.emailotp.Function1Adapter(28, { tick: Any? -> 180 - tick as Long }))
        .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(
          com.alipay.iap.android.loglite.forgotpassword.RxFunctionAdapter(28, { count: Any? ->
              with(view as MobileVerificationFragment) {
                  // count arrives as a Long, so it is compared with 0L; zero is the last emission,
                  // about 180 seconds after start, and it re-enables the resend control.
                  if (count == 0L) {
                      resendPin!!.setText(R.string.tfa_click_here_to_resend)
                      UiUtils.setEnabledAlpha(resendPin, true)
                  } else {
                      // For example, tick 135 maps to 45, which is formatted into the countdown
                      // string while the control stays dimmed and disabled.
                      resendPin!!.text = getString(R.string.tfa_resend_countdown, count)
                      UiUtils.underlineText(resendPin)
                      UiUtils.setEnabledAlpha(resendPin, false)
                  }
              }
          }) as Consumer<Any?>) as LambdaSubscriber<*>)
    }

    fun cancelCountdownTimer() {
        // Does nothing when the timer was never started (null) or has already been disposed.
        countdownSubscription?.takeUnless { it.isDisposed }?.dispose()
    }

    /** Asks the server to send the PIN to the mobile number again. */
    fun resendMobileOtp() {
        // Each call creates a new observer, so repeated taps send one request per tap.
        dataSource.sendMobileOtp(MobileOtpRequest(mobileNumber)).subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui()).subscribe(ResendMobileOtpObserver(this))
    }
}
