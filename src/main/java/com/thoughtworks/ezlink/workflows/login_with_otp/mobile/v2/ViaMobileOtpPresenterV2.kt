/*
 * Drives the mobile OTP login screen. start shows the number and begins a 180-second resend
 * countdown. verifyOtp puts the entered pin into the shared authorizeRequest and sends it to
 * dataSource.login, and resendOtp asks for a fresh OTP and restarts the countdown. Both requests
 * run on the io scheduler and report to the view, which shows loading on subscribe and hides it on
 * success or error. Request subscriptions gather in one CompositeDisposable, the countdown keeps
 * its own subscription, and onDestroy disposes both.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.mobile.v2

import com.alipay.iap.android.loglite.w4.ViaMobileOtpV2ErrorAction
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.MobileOtpRequest
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider
import com.thoughtworks.ezlink.workflows.login_with_otp.mobile.ViaMobileOtpContract
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.subscribers.LambdaSubscriber
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * authorizeRequest is nullable, but start, verifyOtp and resendOtp all dereference it with !!, so
 * it must be non-null before any of them is called.
 */
class ViaMobileOtpPresenterV2(
    val view: ViaMobileOtpContract.View,
    private val dataSource: DataSource,
    private val schedulerProvider: BaseSchedulerProvider,
    private val authorizeRequest: TfaAuthorizeRequest?
) :
    ViaMobileOtpContract.Presenter {
    /**
     * Holds the login and resend subscriptions, added in each observer's onSubscribe, so onDestroy
     * can drop them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so the countdown can be cancelled and restarted on its own
     * without touching requests in flight; it stays null until start first runs.
     */
    private var countdownSubscription: LambdaSubscriber<*>? = null

    override fun verifyOtp(pinCode: String) {
        // An empty pin returns early, so no request is sent and no loading indicator appears.
        if (StringUtils.isEmpty(pinCode)) return
        // Writes the pin into the shared request object, so each login call carries the last pin
        // entered.
        authorizeRequest!!.pinCode = pinCode
        com.alipay.iap.android.loglite.n.SchedulerUtils.observeOnUi(
            schedulerProvider as SchedulerProvider,
            dataSource.login(authorizeRequest).subscribeOn(Schedulers.io())
        )
            .subscribe(object : BaseSingleObserver<UserEntity>() {
                override fun handleError(e: Throwable) {
                    view.hideLoading()
                    // Remote error code E442 is shown as a pin mismatch. Any other error goes to
                    // the common handler with action argument 0, where resendOtp passes 1.
                    if (RemoteErrorUtils.isRemoteErrorWithCode("E442", e)) {
                        view.showPinMismatch()
                    } else {
                        ErrorUtils.handleErrorWithCallbacks(
                            e,
                            ViaMobileOtpV2ErrorAction(this@ViaMobileOtpPresenterV2, 0),
                            false
                        )
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    view.showLoading()
                }

                override fun onSuccess(userEntity: UserEntity) {
                    view.hideLoading()
                    // Stops the resend countdown so it no longer updates the view after login has
                    // succeeded.
                    cancelCountdownTimer()
                    view.onLoginSuccess(userEntity)
                }
            })
    }

    override fun onDestroy() {
        cancelCountdownTimer()
        disposables.clear()
    }

    override fun start() {
        startCountdownTimer()
        view.setMobileNumber(authorizeRequest!!.mobileOrEmail)
    }

    override fun resendOtp() {
        val request = MobileOtpRequest(authorizeRequest!!.mobileOrEmail)
        com.alipay.iap.android.loglite.n.SchedulerUtils.observeOnUi(
            schedulerProvider as SchedulerProvider,
            dataSource.sendMobileOtp(request).subscribeOn(Schedulers.io())
        )
            .subscribe(object : BaseSingleObserver<Any>() {
                override fun handleError(e: Throwable) {
                    view.hideLoading()
                    val action = ViaMobileOtpV2ErrorAction(this@ViaMobileOtpPresenterV2, 1)
                    ErrorUtils.handleErrorWithCallbacks(e, action, false)
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    view.showLoading()
                }

                override fun onSuccess(o: Any) {
                    view.hideLoading()
                    // Cancel must come before start. startCountdownTimer overwrites
                    // countdownSubscription, so without this the old timer would keep running
                    // unreferenced and both timers would feed showResendCountdown.
                    cancelCountdownTimer()
                    startCountdownTimer()
                }
            })
    }

    private fun startCountdownTimer() {
        // Emits 181 values, 0 through 180, one per second starting at once. Mapping 180 - n turns
        // them into 180, 179, ... 0, so the view counts down to zero after 180 seconds and the
        // Flowable then completes.
        countdownSubscription = Flowable.intervalRange(0, 181, 0, 1, TimeUnit.SECONDS, Schedulers.computation())
            .map { aLong -> 180 - aLong }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { aLong -> view.showResendCountdown(aLong) } as LambdaSubscriber<*>
    }

    private fun cancelCountdownTimer() {
        // Does nothing when the countdown was never started or is already disposed, so onDestroy
        // and onSuccess may call it at any point.
        if (countdownSubscription != null && !countdownSubscription!!.isDisposed) {
            countdownSubscription!!.dispose()
        }
    }
}
