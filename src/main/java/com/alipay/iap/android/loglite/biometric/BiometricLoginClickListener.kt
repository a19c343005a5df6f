/*
 * Handles taps on the biometric login screen according to the action fixed at construction. Action
 * 0 hides the keyboard and starts biometric validation again, with a new LoginViaBiometricCallback
 * bound to the same fragment. Any other action hides the keyboard and asks the host activity to
 * show the login screen with animation.
 */
package com.alipay.iap.android.loglite.biometric

import android.view.View

import com.thoughtworks.ezlink.workflows.login.LoginRouter
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.LoginViaBiometricCallback
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.TfaBiometricLoginFragment

/**
 * Click listener that either retries the biometric login or switches to the login screen
 */
class BiometricLoginClickListener(private val fragment: TfaBiometricLoginFragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.hideKeyboard()
                fragment.biometricHelper.startValidate(
                    fragment,
                    LoginViaBiometricCallback(fragment)
                )

            }
            else -> {
                // The host activity is cast to LoginRouter, so a host that does not implement it
                // throws ClassCastException here.
                fragment.hideKeyboard()
                (fragment.requireActivity() as LoginRouter).showLoginFragmentAnimated()
            }
        }
    }
}
