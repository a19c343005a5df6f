/*
 * Runs the email OTP screen of the login flow: sends or re-sends a code to the address in the
 * request, verifies the code the user enters, and drives a 180-second resend countdown on the
 * view. Each network call runs on the io scheduler and reports back on the ui scheduler. The
 * observer's subscription goes into a shared CompositeDisposable. The countdown is kept in its own
 * Disposable so it can be restarted without touching in-flight requests. onDestroy must be called
 * to stop both.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.email.v2

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.EmailOtpRequest
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.login_with_otp.email.ViaEmailOtpContract
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * request is nullable, but start, verifyOtp and resendOtp all dereference it with !!, so a null
 * request fails on the first call.
 */
class ViaEmailOtpPresenterV2(
    val view: ViaEmailOtpContract.View,
    private val dataSource: DataSource,
    private val schedulerProvider: BaseSchedulerProvider,
    private val request: TfaAuthorizeRequest?
) : ViaEmailOtpContract.Presenter {

    private val disposables = CompositeDisposable()
    private var countdownSubscriber: Disposable? = null

    override fun start() {
        // When isRequestEnabled is true, no email is sent here and only the countdown runs;
        // otherwise resendOtp sends one, and its success starts the countdown.
        if (view.isRequestEnabled) {
            startCountdownTimer()
        } else {
            resendOtp()
        }
        view.showEmailAddress(request!!.mobileOrEmail)
    }

    override fun verifyOtp(otp: String?) {
        // Null or empty codes return before any request is made.
        if (StringUtils.isEmpty(otp)) return
        val authorizeRequest = request!!
        // The code is written into the shared request object, so each attempt overwrites the
        // previous pinCode.
        authorizeRequest.pinCode = otp
        dataSource.login(authorizeRequest)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : BaseSingleObserver<UserEntity>() {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    view.showProgress()
                }

                override fun onSuccess(user: UserEntity) {
                    view.hideProgress()
                    // Stopping the timer here means no more updateResendCountdown calls reach the
                    // view after a successful login.
                    cancelCountdownTimer()
                    view.onOtpVerified(user)
                }

                override fun handleError(e: Throwable) {
                    view.hideProgress()
                    // Only remote error E442 counts as a wrong code; every other failure goes
                    // through ErrorUtils to showError.
                    if (RemoteErrorUtils.isRemoteErrorWithCode("E442", e)) {
                        view.onOtpMismatch()
                    } else {
                        ErrorUtils.handleErrorWithCallbacks(
                            e,
                            { code, message ->
                                view.showError(code as Int, message as String?)
                            },
                            false
                        )
                    }
                }
            })
    }

    override fun resendOtp() {
        // A null address is sent as an empty string instead of failing here.
        val email = request!!.mobileOrEmail ?: ""
        dataSource.sendEmailOtp(EmailOtpRequest(email))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : BaseSingleObserver<Any>() {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    view.showProgress()
                }

                override fun onSuccess(t: Any) {
                    view.hideProgress()
                    // Cancelling before starting means repeated resends leave only one timer
                    // updating the view.
                    cancelCountdownTimer()
                    startCountdownTimer()
                }

                override fun handleError(e: Throwable) {
                    view.hideProgress()
                    ErrorUtils.handleErrorWithCallbacks(
                        e,
                        { code, message ->
                            view.showError(code as Int, message as String?)
                        },
                        false
                    )
                }
            })
    }

    override fun onDestroy() {
        // The countdown is not in disposables, so clearing them alone would leave it running.
        cancelCountdownTimer()
        disposables.clear()
    }

    /**
     * The first value arrives at once because the initial delay is 0. Index 0 maps to 180 and
     * index 180 maps to 0, giving 181 values in about 180 seconds.
     */
    private fun startCountdownTimer() {
        // Emits the remaining seconds, from 180 down to 0, once per second
        countdownSubscriber = Flowable.intervalRange(0, 181, 0, 1, TimeUnit.SECONDS)
            .map { 180L - it }
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .subscribe { view.updateResendCountdown(it) }
    }

    private fun cancelCountdownTimer() {
        // Does nothing if no timer was ever started or it is already disposed.
        countdownSubscriber?.run {
            if (!isDisposed) dispose()
        }
    }
}
