/*
 * Shows one of three biometric error dialog fragments over the login fragment. caseIndex 0 and 1
 * each pick a specific dialog, and any other value picks the common error dialog. Each run creates
 * a new dialog instance and shows it through the fragment's child fragment manager, which ties the
 * dialog to that fragment's lifecycle.
 */
package com.alipay.iap.android.loglite.tfabiometric

import com.thoughtworks.ezlink.workflows.biometric.BiometricErrorCommonFragment
import com.thoughtworks.ezlink.workflows.biometric.BiometricErrorLockedFragment
import com.thoughtworks.ezlink.workflows.biometric.BiometricFailMultipleTryFragment
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.v2.TfaBiometricLoginFragmentV2

// caseIndex picks the biometric error dialog shown over the fragment
class TfaBiometricErrorDialogRunnable(
    val fragment: TfaBiometricLoginFragmentV2,
    val caseIndex: Int
) : Runnable {

    override fun run() {
        when (caseIndex) {
            0 -> {
                val marker = BiometricFailMultipleTryFragment.INIT_MARKER
                // Reading the child manager requires the fragment to be attached to its host.
                // Otherwise it throws IllegalStateException.
                val childFragmentManager = fragment.childFragmentManager
                // The tag lets the dialog be found again with findFragmentByTag. Running this
                // twice adds two dialogs under the same tag.
                BiometricFailMultipleTryFragment().show(childFragmentManager, "BiometricMultipleFailFragment")
            }
            1 -> {
                val marker = BiometricErrorLockedFragment.INIT_MARKER
                val childFragmentManager = fragment.childFragmentManager
                BiometricErrorLockedFragment().show(childFragmentManager, "BiometricErrorLockedFragment")
            }
            else -> {
                val marker = BiometricErrorCommonFragment.INIT_MARKER
                val childFragmentManager = fragment.childFragmentManager
                BiometricErrorCommonFragment().show(childFragmentManager, "BiometricErrorCommonFragment")
            }
        }
    }
}
