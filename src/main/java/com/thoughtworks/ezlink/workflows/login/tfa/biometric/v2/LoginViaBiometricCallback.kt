package com.thoughtworks.ezlink.workflows.login.tfa.biometric.v2

import com.alipay.iap.android.loglite.tfabiometric.TfaBiometricErrorDialogRunnable
import com.thoughtworks.ezlink.workflows.biometric.BiometricFail
import com.thoughtworks.ezlink.workflows.biometric.BiometricValidateCallback
import com.thoughtworks.ezlink.workflows.biometric.SimpleAccount

/**
 * The fingerprint quick login's outcome: a matched finger logs in with the stored account, a
 * failure shows its error dialog. Results may arrive off the main thread, so UI work is posted.
 */
class LoginViaBiometricCallback(private val fragment: TfaBiometricLoginFragmentV2) : BiometricValidateCallback {
    override fun onBiometricFailed(fail: BiometricFail?) {
        val case = when (fail) {
            BiometricFail.FailMultiple -> 0
            BiometricFail.Blocked -> 1
            BiometricFail.FailOther -> 2
            else -> return
        }
        fragment.activity?.runOnUiThread(TfaBiometricErrorDialogRunnable(fragment, case))
    }

    override fun onAccountValidated(account: SimpleAccount) {
        fragment.binding.fingerIcon?.post {
            // Logs in with the stored account as if its id and password were typed.
            fragment.presenter.onUsernameChanged(account.accountName)
            fragment.presenter.onPasswordChanged(account.pwd)
            fragment.presenter.onSubmitButtonClick()
        }
    }
}
