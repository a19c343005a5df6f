package com.thoughtworks.ezlink.workflows.biometric

import android.content.Context
import androidx.fragment.app.Fragment
import com.thoughtworks.biometric_auth_storage.BiometricAuthStorage
import com.thoughtworks.biometric_auth_storage.FingerprintAuthStorage
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import org.json.JSONObject

/**
 * App-wide helper for biometric login and payment, over the device's biometric storage and the
 * user's profile settings. Quick login is on once an account is stored under [KEY_LOGIN]
 * (BiometricAuthenticatorEnableLogin); a matched finger releases it again.
 */
class BiometricHelper(
    val context: Context,
    val biometricAuthStorage: BiometricAuthStorage,
    val userProfileDataSource: UserProfileDataSource
) {
    private val storage get() = biometricAuthStorage as FingerprintAuthStorage

    fun isNotSupported(): Boolean = !storage.fingerprintManager.isHardwareDetected

    fun isBiometricEnabled(): Boolean = storage.preferences.getString(KEY_LOGIN, null) != null

    /** A login is stored and the device can still release it (sensor present, finger enrolled). */
    fun canUseBiometric(): Boolean =
        !isNotSupported() && storage.fingerprintManager.hasEnrolledFingerprints() && isBiometricEnabled()

    fun isBiometricLoginEnabled(): Boolean = canUseBiometric()

    fun resetBiometric() {
        storage.preferences.edit().remove(KEY_LOGIN).apply()
    }

    fun validate(fragment: Fragment, callback: BiometricValidateCallback) = startValidate(fragment, callback)

    /** Scans a finger; a match hands the stored account to the callback, a lock-out or error a [BiometricFail]. */
    fun startValidate(fragment: Fragment, callback: BiometricValidateCallback) {
        storage.authenticate(KEY_LOGIN, object : BiometricAuthStorage.AuthenticationCallback() {
            override fun onSuccess(data: ByteArray?) {
                val account = data?.let { decode(it) }
                if (account == null) {
                    fail(callback, BiometricFail.FailOther)
                    return
                }
                callback.onSuccess(account)
                callback.onAccountValidated(account)
                callback.onValidationSucceeded(account)
            }

            override fun onError(errorCode: Int) {
                fail(callback, failOf(errorCode) ?: return)
            }
        })
    }

    fun stopValidate() {
        storage.cancelAuthentication()
    }

    companion object {
        const val KEY_LOGIN = "biometric_storage_key_login"
        private const val ERROR_CANCELED = 5
        private const val ERROR_LOCKOUT = 7
        private const val ERROR_LOCKOUT_PERMANENT = 9

        /** Too many tries locks the sensor for a while; a permanent lock-out blocks it. A cancel is no failure. */
        fun failOf(errorCode: Int): BiometricFail? = when (errorCode) {
            ERROR_CANCELED -> null
            ERROR_LOCKOUT -> BiometricFail.FailMultiple
            ERROR_LOCKOUT_PERMANENT -> BiometricFail.Blocked
            else -> BiometricFail.FailOther
        }

        fun fail(callback: BiometricValidateCallback, fail: BiometricFail) {
            callback.onFail(fail)
            callback.onBiometricFailed(fail)
            callback.onValidationFailed(fail)
        }

        fun encode(account: SimpleAccount): ByteArray = JSONObject()
            .put("accountName", account.accountName).put("email", account.email).put("pwd", account.pwd)
            .toString().toByteArray()

        fun decode(data: ByteArray): SimpleAccount? = try {
            val json = JSONObject(String(data))
            SimpleAccount(json.getString("accountName"), json.getString("email"), json.getString("pwd"))
        } catch (e: org.json.JSONException) {
            null
        }
    }
}
