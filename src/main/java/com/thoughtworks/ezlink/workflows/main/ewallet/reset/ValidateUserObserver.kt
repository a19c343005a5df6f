/*
 * Handles the result of validating the reset-PIN form and its OTP. Errors turn the progress
 * indicator off and are then routed by remote error code. E414 marks the account field, E415 marks
 * the account and password fields, and E416 or E417 mark the OTP field. Any other error goes to
 * ErrorUtils. Success turns off progress and passes the returned verification code to
 * ResetPinInputNewPinActivity, which continues the flow.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.reset

import android.content.Intent

import com.alipay.iap.android.loglite.resetpin.ResetPinErrorAction
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.models.authentication.OtpVerifyResponse
import com.thoughtworks.ezlink.models.ewallet.EWalletResetPinRequest
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils

import io.reactivex.disposables.Disposable

class ValidateUserObserver(private val presenter: ResetPinFormPresenter) : BaseSingleObserver<OtpVerifyResponse?>() {

    override fun handleError(e: Throwable) {
        UiUtils.setProgressVisible((presenter.view as ResetPinFormFragment).activity, false)
        val isE414 = RemoteErrorUtils.isRemoteErrorWithCode("E414", e)
        val view = presenter.view
        if (isE414) {
            val remoteException = e as RemoteException
            (view as ResetPinFormFragment).textInputLayoutAccount!!.isErrorEnabled = true
            view.textInputLayoutAccount!!.error = remoteException.errorMessage
            return
        }
        if (RemoteErrorUtils.isRemoteErrorWithCode("E415", e)) {
            // This error is reported through the shared handler, and the account and password
            // fields are also put into their error state.
            ErrorUtils.handleErrorWithCallbacks(e, ResetPinErrorAction(presenter, 1), true)
            (view as ResetPinFormFragment).textInputLayoutAccount!!.isErrorEnabled = true
            // A single space sets a non-empty error, so the field shows its error state without
            // visible text.
            view.textInputLayoutAccount!!.error = " "
            view.textInputLayoutPassword!!.isErrorEnabled = true
            view.textInputLayoutPassword!!.error = " "
            return
        }
        if (RemoteErrorUtils.isRemoteErrorWithCode("E416", e)) {
            val remoteException = e as RemoteException
            (view as ResetPinFormFragment).textInputLayoutOtp!!.isErrorEnabled = true
            view.textInputLayoutOtp!!.error = remoteException.errorMessage
            return
        }
        if (RemoteErrorUtils.isRemoteErrorWithCode("E417", e)) {
            val remoteException = e as RemoteException
            (view as ResetPinFormFragment).textInputLayoutOtp!!.isErrorEnabled = true
            view.textInputLayoutOtp!!.error = remoteException.errorMessage
            return
        }
        // Any error without a matching code falls through to here.
        ErrorUtils.handleErrorWithCallbacks(e, ResetPinErrorAction(presenter, 2), true)
    }

    override fun onSubscribe(disposable: Disposable) {
        presenter.disposables.add(disposable)
    }

    override fun onSuccess(otpVerifyResponse: OtpVerifyResponse) {
        UiUtils.setProgressVisible((presenter.view as ResetPinFormFragment).activity, false)
        val fragment = presenter.view as ResetPinFormFragment
        // The new request carries only the verification code. The next screen adds newPin before
        // sending it.
        val request = EWalletResetPinRequest()
        request.verificationCode = otpVerifyResponse.verificationCode
        val intent = Intent(fragment.context, ResetPinInputNewPinActivity::class.java)
        intent.putExtra("arg_reset_pin_request", request)
        fragment.startActivity(intent)
        // The form's activity finishes so that back from PIN entry does not return to the form.
        fragment.activity!!.finish()
    }
}
