/*
 * Handles the result of the reset-PIN call that ResetPinInputNewPinActivity.checkPinOnBackend
 * subscribes. Its subscription goes into the activity's disposables, so the activity's onDestroy
 * clears it. On success it may keep the new PIN for biometric login, opens ResetPinDoneActivity
 * and closes the PIN screen. Errors go to the handler passed in.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.reset

import android.content.Intent

import com.thoughtworks.biometric_auth_storage.FingerprintAuthStorage
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.repeat.PinRepeatErrorHandler

import io.reactivex.disposables.Disposable

class OnPinCodeBackendCheckObserver(private val activity: ResetPinInputNewPinActivity, private val errorHandler: PinRepeatErrorHandler?) : BaseSingleObserver<Any?>() {

    override fun handleError(e: Throwable) {
        // The handler is nullable in the constructor but is required here; a null handler throws a
        // NullPointerException on any error.
        errorHandler!!.apply(e)
    }

    override fun onSubscribe(disposable: Disposable) {
        activity.disposables.add(disposable)
    }

    override fun onSuccess(value: Any) {
        val accountUtil = (activity.applicationContext as TalriTixApplication)
            .appComponent.accountUtil()
        // The PIN is read back from the shared request, where checkPinOnBackend wrote it just
        // before the call.
        val pin = activity.eWalletResetPinRequest!!.newPin
        if (accountUtil.canUseBiometricLogin()) {
            val storage = accountUtil.biometricAuthStorage
            (storage as FingerprintAuthStorage).store("biometric_storage_key_pin", pin!!.toByteArray())
        }
        // The done screen starts first and the PIN activity finishes afterwards, so back from the
        // done screen does not return to PIN entry.
        activity.startActivity(Intent(activity, ResetPinDoneActivity::class.java))
        activity.finish()
    }
}
