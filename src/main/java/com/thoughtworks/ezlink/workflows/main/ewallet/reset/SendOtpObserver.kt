/*
 * Drives the OTP countdown and the confirmation text when an OTP is requested from the reset-PIN
 * form. The countdown restarts in onSubscribe, as soon as the request begins, not when it
 * completes. Success shows which account the OTP went to and clears the OTP field error. Errors go
 * to ErrorUtils with a ResetPinErrorAction tied to the presenter.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.reset

import android.view.View

import com.alipay.iap.android.loglite.resetpin.ResetPinErrorAction
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.utils.ErrorUtils

import io.reactivex.disposables.Disposable

class SendOtpObserver(private val presenter: ResetPinFormPresenter, private val account: String) : BaseSingleObserver<Any?>() {
    override fun handleError(e: Throwable) {
        ErrorUtils.handleErrorWithCallbacks(e, ResetPinErrorAction(presenter, 0), true)
    }

    override fun onSubscribe(disposable: Disposable) {
        presenter.disposables.add(disposable)
        val view = presenter.view as ResetPinFormFragment
        val otpTimer = view.otpTimer
        // Any running timer is cancelled so two countdowns never update the view at once.
        if (otpTimer != null) {
            otpTimer.cancel()
            view.otpTimer = null
            view.otpTimerActive = false
        }
        view.otpTimerActive = true
        // Continue the 180-second countdown from the moment the first OTP was requested
        val timerStartTimeLongValue = view.timerStartTime
        val initialTimeLongValue: Long
        if (timerStartTimeLongValue != 0L) {
            // With a first request at time T and a resend at T+60000 ms, this gives 180000 - 60000
            // = 120000 ms left.
            initialTimeLongValue = 180000L - (System.currentTimeMillis() - timerStartTimeLongValue)
        } else {
            initialTimeLongValue = 180000L
        }
        view.otpTimer = OtpCountDownTimer(initialTimeLongValue, view).start()
        // Only the first request records the start time, so later resends keep counting from it.
        if (timerStartTimeLongValue == 0L) {
            view.timerStartTime = System.currentTimeMillis()
        }
    }

    override fun onSuccess(`object`: Any) {
        val view = presenter.view as ResetPinFormFragment
        val message = String.format("The OTP has been sent to %s", account)
        view.tvOtpSent!!.visibility = View.VISIBLE
        view.tvOtpSent!!.text = message
        view.textInputLayoutOtp!!.isErrorEnabled = false
    }
}
