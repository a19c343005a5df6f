/*
 * Runs the mobile OTP login step and drives the view. start() shows the target number and starts a
 * resend countdown. verifyOtp() sends the typed pin with the stored TFA request; a successful
 * reply stops the countdown and hands the user to the view. resendOtp() asks for a new code and
 * restarts the countdown. Request subscriptions go into a shared CompositeDisposable and the timer
 * has its own handle, so detach() must cancel both.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.mobile

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.MobileOtpRequest
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * tfaRequest is nullable here, but start, verifyOtp and resendOtp all dereference it with !!, so
 * calling any of them without a request throws.
 */
class ViaMobileOtpPresenter(
    val view: ViaMobileOtpContract.View,
    private val dataSource: DataSource,
    private val schedulerProvider: BaseSchedulerProvider,
    private val tfaRequest: TfaAuthorizeRequest?
) : ViaMobileOtpContract.Presenter {
    /**
     * Kept apart from disposables so that the timer can be restarted on resend without cancelling
     * an in-flight request.
     */
    private var countdownSubscription: Disposable? = null
    private val disposables = CompositeDisposable()

    override fun verifyOtp(pinCode: String) {
        // An empty pin sends nothing and leaves the view untouched.
        if (StringUtils.isEmpty(pinCode)) {
            return
        }

        // Writes the pin into the shared request object, so each attempt overwrites the previous
        // pin before authorizeTfa is called.
        tfaRequest!!.pinCode = pinCode
        dataSource.authorizeTfa(tfaRequest)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : BaseSingleObserver<UserEntity>() {
                override fun onSubscribe(d: Disposable) {
                    // Registering here lets detach() cancel a pending call, so the callbacks below
                    // never reach a detached view.
                    disposables.add(d)
                    view.showLoading()
                }

                override fun handleError(e: Throwable) {
                    view.hideLoading()
                    // Only the WRONG_OTP remote code becomes an inline pin mismatch; every other
                    // failure goes to the generic error banner through view.showError.
                    if (RemoteErrorUtils.isRemoteErrorWithCode(WRONG_OTP, e)) {
                        view.showPinMismatch()
                    } else {
                        ErrorUtils.handleErrorWithCallbacks(e, Action2<Int, String?>(view::showError), false)
                    }
                }

                override fun onSuccess(value: UserEntity) {
                    view.hideLoading()
                    // Stops the timer so no further countdown ticks reach the view after login.
                    cancelCountdownTimer()
                    view.onLoginSuccess(value)
                }
            })
    }

    /**
     * Both handles must be released; clearing disposables alone would leave the timer posting to
     * the view.
     */
    override fun detach() {
        cancelCountdownTimer()
        disposables.clear()
    }

    override fun start() {
        startCountdownTimer()
        view.setMobileNumber(tfaRequest!!.mobileOrEmail)
    }

    override fun resendOtp() {
        dataSource.sendMobileOtp(MobileOtpRequest(tfaRequest!!.mobileOrEmail))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : BaseSingleObserver<Any>() {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    view.showLoading()
                }

                override fun handleError(e: Throwable) {
                    view.hideLoading()
                    ErrorUtils.handleErrorWithCallbacks(e, Action2<Int, String?>(view::showError), false)
                }

                override fun onSuccess(value: Any) {
                    view.hideLoading()
                    // Cancelling first keeps two timers from updating the resend button at once.
                    cancelCountdownTimer()
                    startCountdownTimer()
                }
            })
    }

    private fun startCountdownTimer() {
        // Emits 0..180 at one-second steps with no initial delay, and the map turns these into
        // 180..0. That gives 181 ticks, and the final 0 arrives after 180 seconds. This uses the
        // fixed computation and main-thread schedulers rather than schedulerProvider.
        countdownSubscription = Flowable.intervalRange(
            0, RESEND_CODE_COUNTDOWN + 1, 0, 1,
            TimeUnit.SECONDS,
            Schedulers.computation()
        ).map { RESEND_CODE_COUNTDOWN - it }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(view::showResendCountdown)
    }

    private fun cancelCountdownTimer() {
        // Does nothing if no timer was ever started, or if it has already finished or been
        // disposed.
        countdownSubscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    companion object {
        private const val WRONG_OTP = "E442"
        private const val RESEND_CODE_COUNTDOWN = 180L
    }
}
