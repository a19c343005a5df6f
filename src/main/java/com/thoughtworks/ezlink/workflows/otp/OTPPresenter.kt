/*
 * Presenter for the OTP screen. refreshView shows the address and starts the fragment's timer.
 * sendOtp asks the data source for a new code by email (type 0) or by mobile (type 1).
 * Subscriptions are collected in one CompositeDisposable that the fragment clears in onPause. The
 * view is cast to OTPFragment, so only that view works here.
 */
package com.thoughtworks.ezlink.workflows.otp

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.EmailOtpRequest
import com.thoughtworks.ezlink.models.authentication.MobileOtpRequest
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class OTPPresenter(
    val view: OTPContract.View,
    private val dataSource: DataSource,
    private val schedulerProvider: BaseSchedulerProvider,
    val otpType: Int,
    private val mobileOrEmail: String?
) : OTPContract.Presenter {
    /**
     * clear() disposes the current subscriptions but keeps the container usable, so later sendOtp
     * calls can still add to it.
     */
    private val disposables = CompositeDisposable()

    override fun clearDisposables() {
        this.disposables.clear()
    }

    override fun refreshView() {
        // Both types set the same text; any other type leaves it unchanged before the timer
        // starts.
        when (this.otpType) {
            1 -> (this.view as OTPFragment).tvMobileOrEmail!!.text = this.mobileOrEmail
            0 -> (this.view as OTPFragment).tvMobileOrEmail!!.text = this.mobileOrEmail
        }

        (this.view as OTPFragment).startOtpTimer()
    }

    /**
     * The request runs on the io scheduler and reports back on the main thread; the timer restarts
     * straight away, without waiting for the response.
     */
    fun sendOtp() {
        Single.just(this.otpType)
            .flatMap<Any> { type ->
                when (type) {
                    0 -> {
                        // With a null address, no request object is built and sendEmailOtp
                        // receives null.
                        val request = if (mobileOrEmail != null) EmailOtpRequest(mobileOrEmail) else null
                        request?.checkAvailability = true
                        dataSource.sendEmailOtp(request)
                    }
                    1 -> dataSource.sendMobileOtp(MobileOtpRequest(mobileOrEmail))
                    else -> Single.error(
                        IllegalArgumentException("can only support otp type 0 or 1, but get " + type)
                    )
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSingleObserver<Any>() {
                // Registered so clearDisposables can cancel the request when the fragment pauses.
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(sendOtpResponse: Any) {
                    // nothing to update once the new code has been sent
                }
            })
        (this.view as OTPFragment).startOtpTimer()
    }

}
