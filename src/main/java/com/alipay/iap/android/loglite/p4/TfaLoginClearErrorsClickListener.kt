/*
 * Click listener for the two-factor login screen that drops any shown errors and then asks the
 * fragment's presenter to work out again whether the current credentials are valid.
 */
package com.alipay.iap.android.loglite.p4

import android.view.View
import com.thoughtworks.ezlink.workflows.login.tfa.TfaLoginFragment
import com.thoughtworks.ezlink.workflows.login.tfa.TfaLoginPresenter

// Clears the errors and re-checks the entered credentials
class TfaLoginClearErrorsClickListener(@JvmField val fragment: TfaLoginFragment, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Errors are cleared before the re-check; the presenter!! call throws a
        // NullPointerException if the fragment has no presenter yet.
        if (kind == 0) {
            fragment.clearErrors()
            (fragment.presenter!! as TfaLoginPresenter).showCredentialValidity()
        } else {
            fragment.clearErrors()
            (fragment.presenter!! as TfaLoginPresenter).showCredentialValidity()
        }
    }
}
