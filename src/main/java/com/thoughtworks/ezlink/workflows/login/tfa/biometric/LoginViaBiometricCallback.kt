package com.thoughtworks.ezlink.workflows.login.tfa.biometric

import com.alipay.iap.android.loglite.biometric.BiometricErrorRunnable
import com.thoughtworks.ezlink.workflows.biometric.BiometricFail
import com.thoughtworks.ezlink.workflows.biometric.BiometricValidateCallback
import com.thoughtworks.ezlink.workflows.biometric.SimpleAccount

/**
 * The fingerprint quick login's outcome: a matched finger logs in with the stored account, a
 * failure shows its error dialog. Results may arrive off the main thread, so UI work is posted.
 */
class LoginViaBiometricCallback(private val fragment: TfaBiometricLoginFragment) : BiometricValidateCallback {
    override fun onSuccess(account: SimpleAccount) {
        fragment.binding.fingerIcon.post { fragment.presenter.authenticateByBiometric(account) }
    }

    override fun onFail(fail: BiometricFail) {
        val case = when (fail) {
            BiometricFail.FailMultiple -> 0
            BiometricFail.Blocked -> 1
            else -> 2
        }
        fragment.activity?.runOnUiThread(BiometricErrorRunnable(fragment, case))
    }
}
