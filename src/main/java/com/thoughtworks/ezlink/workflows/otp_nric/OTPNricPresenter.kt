/*
 * Runs the OTP step of sign-in. It shows the mobile number in two groups, asks the server to send
 * a code, and starts the fragment's countdown. It also sends the typed code back to the server for
 * checking. Requests run on the io scheduler and are observed on the UI scheduler. Observers pass
 * results to the view, which is cast to OTPNricFragment. Two CompositeDisposables split the
 * lifetimes: sends and authorize calls end on unsubscribe, and code checks end only on detach.
 */
package com.thoughtworks.ezlink.workflows.otp_nric

import com.alipay.iap.android.loglite.common.a
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.OtpVerifyRequest
import com.thoughtworks.ezlink.models.authentication.SendOtpNricRequest
import com.thoughtworks.ezlink.models.authentication.SendOtpNricResponse
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider
import com.thoughtworks.ezlink.workflows.login.LoginRouter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class OTPNricPresenter
    constructor(
        val view: OTPNricContract.View,
        private val dataSource: DataSource,
        private val schedulerProvider: BaseSchedulerProvider,
        private val request: SendOtpNricRequest?,
        private val mobile: String?,
        private val autoSendOtp: Boolean,
        private val resendAllowed: Boolean
    ) : OTPNricContract.Presenter {
        // Holds the send and authorize subscriptions. Clearing it on unsubscribe drops their
        // results while the view is paused.
        private val disposables = CompositeDisposable()
        // The check of a typed code outlives a pause; it is released when the view goes.
        private val verifyDisposables = CompositeDisposable()

        override fun start() {
            // The mobile argument wins over the request's number. If mobile is null, request must
            // be non-null or `!!` throws; a request without a number gives an empty string.
            val mobileNumber = mobile ?: (request!!.mobileNumber ?: "")
            val fragment = view as OTPNricFragment
            fragment.run {
                tvMobileNumber?.run {
                    // For example, "91234567" shows as "9123 4567". drop(4) keeps every remaining
                    // digit, so "123" shows as "123 " with a trailing space.
                    val first4Digit = mobileNumber.take(4)
                    val last4Digit = mobileNumber.drop(4)
                    text = java.lang.String.format("%s %s", first4Digit, last4Digit)
                }
            }

            // A send happens only on auto-send while timerStartTime is still 0. Any later start
            // (for example from an error retry) only calls startOtpTimer.
            if (autoSendOtp && fragment.timerStartTime == 0L) {
                sendOtp()
            } else {
                fragment.startOtpTimer()
            }
        }

        override fun unsubscribe() {
            // clear disposes the current subscriptions but leaves the container usable, so later
            // sends can still be added.
            disposables.clear()
        }

        override fun detach() {
            verifyDisposables.clear()
        }

        // Resending takes the same path as the first send, including restarting the timer.
        fun resend() = sendOtp()

        /** Checks the typed code with the server for the number the OTP went to. */
        fun verifyOtp(pin: String?) {
            val otpRequest = OtpVerifyRequest().apply {
                pinCode = pin
                nricOrFin = request?.nricOrFin
                // This uses the same number preference as start but without `!!`, so a null
                // request just leaves these fields null.
                mobileNumber = mobile ?: request?.mobileNumber
            }
            // VerifyOtpObserver adds this subscription to verifyDisposables, so a check in flight
            // survives unsubscribe.
            dataSource.verifyOtp(otpRequest).subscribeOn(Schedulers.io()).observeOn(schedulerProvider.ui())
                .subscribe(VerifyOtpObserver(this, otpRequest))
        }

        fun sendOtp() {
            dataSource.sendOtpNric(request).subscribeOn(Schedulers.io()).observeOn(schedulerProvider.ui())
                .subscribe(object : BaseSingleObserver<SendOtpNricResponse>() {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(response: SendOtpNricResponse) {
                    }
                })
            (view as OTPNricFragment).startOtpTimer()
        }

        class VerifyOtpObserver(private val presenter: OTPNricPresenter, private val request: OtpVerifyRequest) :
            BaseSingleObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                presenter.verifyDisposables.add(d)
            }

            /**
             * The response body is ignored. Any success hands the original request, with its pin,
             * number and NRIC, to the fragment.
             */
            override fun onSuccess(response: Any) {
                (presenter.view as OTPNricFragment).setLoading(false)
                (presenter.view as OTPNricFragment).verifyOtp(request)
            }

            override fun handleError(e: Throwable) {
                (presenter.view as OTPNricFragment).setLoading(false)
                // The retry callback reruns start(), which redraws the number and then either
                // sends or restarts the timer per its check.
                ErrorUtils.handleErrorWithCallbacks(e, { _, _ -> presenter.start() }, true)
            }
        }

        class DealAuthorizeRequestObserver(
            private val presenter: OTPNricPresenter,
            private val request: OtpVerifyRequest
        ) : BaseSingleObserver<UserEntity>() {
            /**
             * Loading is switched on at subscribe time. Both onSuccess and handleError switch it
             * off.
             */
            override fun onSubscribe(d: Disposable) {
                presenter.disposables.add(d)
                (presenter.view as OTPNricFragment).setLoading(true)
            }

            override fun onSuccess(entity: UserEntity) {
                (presenter.view as OTPNricFragment).setLoading(false)
                (presenter.view as OTPNricFragment).run {
                    // The returned UserEntity replaces whatever was stored under "args_otp_extra"
                    // in the fragment's arguments.
                    val args = arguments
                    args?.remove("args_otp_extra")
                    args?.putParcelable("args_otp_extra", entity)
                    arguments = args
                }
                // Registration is chosen only when the entity is not an EZ-Link 3 user and
                // comeFrom equals 2. Every other case continues through the fragment's verifyOtp.
                if (!entity.isEzl3User && (presenter.view as OTPNricFragment).comeFrom == 2) {
                    // Users who are not EZ-Link 3 users have to register first.
                    ((presenter.view as OTPNricFragment).requireActivity() as LoginRouter).navigateToRegister(entity)
                } else {
                    (presenter.view as OTPNricFragment).verifyOtp(request)
                }
            }

            override fun handleError(e: Throwable) {
                (presenter.view as OTPNricFragment).setLoading(false)
                ErrorUtils.handleErrorWithCallbacks(e, { _, _ -> presenter.start() }, true)
            }
        }
    }
