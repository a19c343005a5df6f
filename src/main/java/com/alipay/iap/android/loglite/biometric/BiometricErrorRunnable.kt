/*
 * Shows one of three biometric failure dialogs as a child of the given login fragment. The integer
 * error type fixed at construction picks which one, and nothing is shown until run() is called by
 * whatever runs the Runnable.
 */
package com.alipay.iap.android.loglite.biometric

import com.thoughtworks.ezlink.workflows.biometric.BiometricErrorCommonFragment
import com.thoughtworks.ezlink.workflows.biometric.BiometricErrorLockedFragment
import com.thoughtworks.ezlink.workflows.biometric.BiometricFailMultipleTryFragment
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.TfaBiometricLoginFragment

/**
 * Runnable class for show different error fragment when fail biometric authentication
 */
class BiometricErrorRunnable(private val fragment: TfaBiometricLoginFragment, private val errorType: Int) :
    Runnable {


    override fun run() {

        when (errorType) {
            // Type 0 shows the multiple-failed-tries dialog and type 1 shows the locked dialog.
            // Any other value, including negatives, falls through to the common error dialog. The
            // tag used for type 0 is not the dialog's class name, so a lookup by tag must use this
            // exact string.
            0 -> {
                BiometricFailMultipleTryFragment().show(
                    fragment.childFragmentManager,
                    "BiometricMultipleFailFragment"
                )
            }
            1 -> {
                BiometricErrorLockedFragment().show(
                    fragment.childFragmentManager, "BiometricErrorLockedFragment"
                )
            }
            else -> {
                BiometricErrorCommonFragment().show(
                    fragment.childFragmentManager, "BiometricErrorCommonFragment"
                )
            }
        }
    }
}
