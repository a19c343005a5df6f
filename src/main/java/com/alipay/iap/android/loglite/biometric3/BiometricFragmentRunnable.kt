/*
 * Shows one of three error dialogs inside the given setup fragment, choosing the dialog by mode as
 * the KDoc lists. Any mode other than 0 or 1 falls through to the common error. Each run builds a
 * fresh dialog, so running twice shows two.
 */
package com.alipay.iap.android.loglite.biometric3

import com.thoughtworks.ezlink.workflows.biometric.BiometricErrorCommonFragment
import com.thoughtworks.ezlink.workflows.biometric.BiometricErrorLockedFragment
import com.thoughtworks.ezlink.workflows.biometric.BiometricFailMultipleTryFragment
import com.thoughtworks.ezlink.workflows.main.biometric.BiometricSetupFragment

/**
 * @param mode 0 => BiometricFailMultipleTryFragment
 *             1 => BiometricErrorLockedFragment
 *             2 => BiometricErrorCommonFragment
 */
class BiometricFragmentRunnable(val fragment: BiometricSetupFragment, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val fragment = BiometricFailMultipleTryFragment()
                // The dialog is attached to childFragmentManager, so it lives with the setup
                // fragment. Its tag differs from its class name, which matters for
                // findFragmentByTag lookups.
                fragment.show(this.fragment.childFragmentManager, "BiometricMultipleFailFragment")
            }
            1 -> {
                val fragment = BiometricErrorLockedFragment()
                fragment.show(this.fragment.childFragmentManager, "BiometricErrorLockedFragment")
            }
            else -> {
                val fragment = BiometricErrorCommonFragment()
                fragment.show(this.fragment.childFragmentManager, "BiometricErrorCommonFragment")
            }
        }
    }
}
