/*
 * A matched finger under the enrol key stores the account as BiometricHelper encodes it, under
 * BiometricHelper.KEY_LOGIN, where BiometricHelper.startValidate later releases it. Errors are
 * mapped by BiometricHelper.failOf.
 */
package com.thoughtworks.ezlink.workflows.biometric

import android.content.Context
import androidx.fragment.app.Fragment
import com.thoughtworks.biometric_auth_storage.BiometricAuthStorage
import com.thoughtworks.biometric_auth_storage.FingerprintAuthStorage

/**
 * Turns fingerprint login on: once a finger matches, the (password-checked) account is stored
 * where BiometricHelper finds it at the next start.
 */
class BiometricAuthenticatorEnableLogin(val context: Context, val biometricStore: BiometricAuthStorage) {

    /**
     * biometricStore must be a FingerprintAuthStorage, or the cast throws. The account is stored
     * only after a match, and before the callback hears of it.
     */
    fun enableBiometricLogin(fragment: Fragment, account: SimpleAccount, callback: BiometricValidateCallback) {
        val storage = biometricStore as FingerprintAuthStorage
        storage.authenticate(KEY_ENROL, object : BiometricAuthStorage.AuthenticationCallback() {
            override fun onSuccess(data: ByteArray?) {
                storage.store(BiometricHelper.KEY_LOGIN, BiometricHelper.encode(account))
                callback.onValidationSucceeded(account)
            }

            // A cancel maps to null and returns without any callback; other codes go out through
            // all three failure methods.
            override fun onError(errorCode: Int) {
                BiometricHelper.fail(callback, BiometricHelper.failOf(errorCode) ?: return)
            }
        })
    }

    private companion object {
        const val KEY_ENROL = "biometric_storage_key_enrol"
    }
}
