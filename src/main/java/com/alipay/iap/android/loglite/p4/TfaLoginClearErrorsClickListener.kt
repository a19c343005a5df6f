package com.alipay.iap.android.loglite.p4

import android.view.View
import com.thoughtworks.ezlink.workflows.login.tfa.TfaLoginFragment
import com.thoughtworks.ezlink.workflows.login.tfa.TfaLoginPresenter

// Clears the errors and re-checks the entered credentials
class TfaLoginClearErrorsClickListener(@JvmField val b: TfaLoginFragment, @JvmField val a: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = b
        // Both kinds clear the errors before re-checking, so the kind passed in changes nothing
        // here.
        if (a == 0) {
            TfaLoginFragment.defaultValue
            fragment.clearErrors()
            (fragment.presenter!! as TfaLoginPresenter).showCredentialValidity()
        } else {
            TfaLoginFragment.defaultValue
            fragment.clearErrors()
            (fragment.presenter!! as TfaLoginPresenter).showCredentialValidity()
        }
    }
}
