/*
 * Runs a per-second countdown that redraws the fragment's OTP resend label and, when it ends,
 * makes resend clickable and clears the fragment's timer state.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.reset

import android.os.CountDownTimer

class OtpCountDownTimer(
        millisInFuture: Long, private val fragment: ResetPinFormFragment) : CountDownTimer(
    millisInFuture, COUNTDOWN_TIMER_INTERVAL) {

    /**
     * Seconds are truncated, so 59_999 ms shows 59. Ticks are skipped while the fragment is
     * detached.
     */
    override fun onTick(millisUntilFinished: Long) {
        if (fragment.isAdded) {
            ResetPinFormFragment.updateResendOtpView(
                    fragment, false, (millisUntilFinished / 1000).toInt())
        }

    }

    override fun onFinish() {
        ResetPinFormFragment.updateResendOtpView(fragment, true, 0)
        fragment.timerStartTime = 0
        fragment.otpTimerActive = false
    }

    companion object {
        const val COUNTDOWN_TIMER_INTERVAL = 1000L
    }
}
