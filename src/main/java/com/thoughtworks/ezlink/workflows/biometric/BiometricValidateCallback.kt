package com.thoughtworks.ezlink.workflows.biometric

/**
 * Outcome of a fingerprint check. Screens of different versions listen under different names, so
 * BiometricHelper calls each pair and a screen overrides the one it uses.
 */
interface BiometricValidateCallback {
    fun onSuccess(account: SimpleAccount) {}

    fun onAccountValidated(account: SimpleAccount) {}

    fun onValidationSucceeded(account: SimpleAccount) {}

    fun onFail(fail: BiometricFail) {}

    fun onBiometricFailed(fail: BiometricFail?) {}

    fun onValidationFailed(fail: BiometricFail) {}
}
