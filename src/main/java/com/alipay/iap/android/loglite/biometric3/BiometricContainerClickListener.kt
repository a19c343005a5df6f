/*
 * Handles a click on behalf of a biometric fragment, choosing the action by the mode fixed at
 * construction. Modes 0 and 1 tell a BiometricContainer host that setup completed, and any other
 * mode finishes the host activity.
 */
package com.alipay.iap.android.loglite.biometric3

import android.view.View
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.workflows.biometric.BiometricContainer
import com.thoughtworks.ezlink.workflows.main.biometric.BiometricSetupFragment
import com.thoughtworks.ezlink.workflows.main.biometric.BiometricSuccessFragment

class BiometricContainerClickListener(val fragment: Fragment, val mode: Int) :
        View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if mode and fragment type disagree. After the
                // cast, Kotlin smart-casts fragment for the following lines.
                fragment as BiometricSuccessFragment
                val activity = fragment.activity
                if (activity is BiometricContainer) {
                    activity.onSetupCompleted()
                }
            }
            1 -> {
                fragment as BiometricSuccessFragment
                val activity = fragment.activity
                if (activity is BiometricContainer) {
                    activity.onSetupCompleted()
                }
            }
            else -> {
                fragment as BiometricSetupFragment
                // The safe call does nothing once the fragment is detached and activity is null.
                fragment.activity?.finish()
            }
        }
    }
}
