/*
 * Handles input on the reset PIN form, with the selector fixed at construction choosing the role.
 * Selectors 0, 1 and 2 take the account, password and OTP text, store it in the presenter's
 * eWalletValidateRequest and refresh the next button. Any other selector treats the call as a tap
 * on the resend view and requests an OTP. The account branch also recolours the resend label and
 * sets the fragment's resendOtpClickable flag, and the resend branch sends only while that flag is
 * true.
 */
package com.alipay.iap.android.loglite.resetpin

import android.graphics.Paint
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.base.views.TextDrawable
import com.thoughtworks.ezlink.models.authentication.EmailOtpRequest
import com.thoughtworks.ezlink.models.authentication.MobileOtpRequest
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormPresenter
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.SendOtpObserver

import com.alipay.iap.android.loglite.helpers.EditTextHelper

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Action class to perform different action based on the selector passed
 */
class ResetPinAction(private val fragment: ResetPinFormFragment, private val selector: Int) : Action1<Any> {

    /**
     * The key is cast according to the selector, so passing a non-String to selector 0, 1 or 2
     * throws ClassCastException.
     */
    override fun apply(key: Any) {

        when (selector) {
            0 -> {
                val mobileOrEmail = key as String
                (fragment.presenter!! as ResetPinFormPresenter).eWalletValidateRequest.mobileOrEmail = mobileOrEmail
                (fragment.presenter!! as ResetPinFormPresenter).updateNextButton()
                // While the OTP timer is active, the label and the flag are left unchanged, so
                // editing the account cannot make resend clickable early.
                if ((!fragment.otpTimerActive)) {
                    var makeClickable = false
                    // Non-empty account text draws the resend label in blue and makes it
                    // clickable. Empty text draws it in the lighter colour and makes it not
                    // clickable, so clearing the field after typing disables resend again.
                    if ((mobileOrEmail.isNotEmpty())) {
                        makeClickable = true
                        // A new TextDrawable is built on each change, and only its colour differs
                        // between the two branches.
                        fragment.edOtp!!.setCompoundDrawables(
                            null, null,
                            TextDrawable(
                                fragment.context,
                                fragment.resendOtpText,
                                ResetPinFormFragment.resendOtpTextSize,
                                ContextCompat.getColor(fragment.requireContext(), R.color.talritix_blue),
                                Paint.Align.RIGHT,
                                fragment.edOtp
                            ),
                            null
                        )

                    }
                    else {
                        fragment.edOtp!!.setCompoundDrawables(
                            null, null,
                            TextDrawable(
                                fragment.context,
                                fragment.resendOtpText,
                                ResetPinFormFragment.resendOtpTextSize,
                                ContextCompat.getColor(fragment.requireContext(), R.color.lighter),
                                Paint.Align.RIGHT,
                                fragment.edOtp
                            ),
                            null
                        )

                    }
                    // This flag is what the resend branch below checks before sending.
                    fragment.resendOtpClickable = makeClickable
                }
            }
            1 -> {
                val password = key as String
                (fragment.presenter!! as ResetPinFormPresenter).eWalletValidateRequest.password = password
                (fragment.presenter!! as ResetPinFormPresenter).updateNextButton()
            }
            2 -> {
                val otp = key as String
                (fragment.presenter!! as ResetPinFormPresenter).eWalletValidateRequest.otp = otp
                (fragment.presenter!! as ResetPinFormPresenter).updateNextButton()
            }
            else -> {
                // The cast only checks that the key is a TextView, and the view is not used after
                // it.
                key as TextView
                if (fragment.resendOtpClickable) {

                    val presenter = fragment.presenter!! as ResetPinFormPresenter
                    // The account text is read again from the field here, not taken from the
                    // stored request.
                    val mobileOrEmail = EditTextHelper.textOf(fragment.edAccount)
                    // accountValid is read only after validateAccount has run.
                    presenter.validateAccount()
                    if (presenter.accountValid) {
                        // Text that fully matches the presenter's emailPattern is sent to the
                        // email OTP request. Anything else, such as a phone number, goes to the
                        // mobile OTP request.
                        val isEmail = presenter.emailPattern.matcher(mobileOrEmail).matches()
                        var observable: Single<*> =
                            if (isEmail) {
                                // The !! throws NullPointerException if the data source returns
                                // null instead of a Single.
                                presenter.dataSource.sendEmailOtp(
                                    mobileOrEmail?.let {
                                        EmailOtpRequest(
                                            it
                                        )
                                    }
                                )!!
                            }

                            else {
                                presenter.dataSource.sendMobileOtp(
                                    MobileOtpRequest(
                                        mobileOrEmail
                                    )
                                )!!
                            }
                        // Reassigned so the consumer below attaches to the chain returned by
                        // subscribeOn and observeOn, not the bare request.
                        observable = observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                        // No request is made until subscribe is called. The work runs on the io
                        // scheduler, and SendOtpObserver gets the result on the main thread along
                        // with the presenter and the account text.
                        observable.subscribe(SendOtpObserver(presenter, mobileOrEmail))
                    }
                }
            }
        }
    }
}
