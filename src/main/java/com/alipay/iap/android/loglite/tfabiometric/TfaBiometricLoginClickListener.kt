/*
 * Handles clicks on the biometric login screen. Both branches call beforeLoginAction first, then
 * either start biometric validation or have the hosting activity, which must implement
 * LoginRouter, show the regular login fragment.
 */
package com.alipay.iap.android.loglite.tfabiometric

import android.view.View
import com.thoughtworks.ezlink.workflows.login.LoginRouter
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.v2.LoginViaBiometricCallback
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.v2.TfaBiometricLoginFragmentV2

// caseIndex 0 starts biometric login, any other value switches back to the login router
class TfaBiometricLoginClickListener(
    val fragment: TfaBiometricLoginFragmentV2,
    val caseIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                fragment.beforeLoginAction()
                // The callback wraps the same fragment, so the validation result is delivered back
                // to it.
                fragment.biometricHelper.startValidate(fragment, LoginViaBiometricCallback(fragment))
            }
            else -> {
                fragment.beforeLoginAction()
                (fragment.requireActivity() as LoginRouter).showLoginFragmentAnimated()
            }
        }
    }
}
