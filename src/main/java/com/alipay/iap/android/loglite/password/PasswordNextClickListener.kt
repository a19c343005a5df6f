/*
 * Hides the keyboard and then asks the presenter to validate the password inputs, whatever the
 * branch value.
 */
package com.alipay.iap.android.loglite.password

import android.view.View
import com.thoughtworks.ezlink.workflows.register.password.PasswordFragment
import com.thoughtworks.ezlink.workflows.register.password.PasswordPresenter

/** Hides the keyboard and validates the password inputs; all branches behave alike. */
class PasswordNextClickListener(val fragment: PasswordFragment, val branch: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (branch) {
            0 -> {
                // The presenter is force-unwrapped and cast, so a null presenter throws
                // NullPointerException and any other presenter type throws ClassCastException.
                fragment.hideKeyboard()
                (fragment.presenter!! as PasswordPresenter).validateInputs()
            }
            else -> {
                fragment.hideKeyboard()
                (fragment.presenter!! as PasswordPresenter).validateInputs()
            }
        }
    }
}
