/*
 * Callback that feeds text from the login inputs into the presenter's authorize request and then
 * triggers the presenter's credential-validity check, so the request always holds the latest typed
 * values.
 */
package com.alipay.iap.android.loglite.p4

import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.workflows.login.tfa.TfaLoginFragment
import com.thoughtworks.ezlink.workflows.login.tfa.TfaLoginPresenter

// Puts the entered username (kind 0) or password into the presenter's authorize request
class TfaLoginInputAction(@JvmField val fragment: TfaLoginFragment, @JvmField val kind: Int) : Action1<Any?> {
    override fun apply(input: Any?) {
        if (kind == 0) {
            val emailAndPhoneNumber = input as String
            val presenter = fragment.presenter!! as TfaLoginPresenter
            val request = presenter.authorizeRequest
            // The identifier is written and re-checked only when it differs, so delivering the
            // same text twice, e.g. "abc" then "abc", runs the check once.
            if (emailAndPhoneNumber != request.mobileOrEmail) {
                request.mobileOrEmail = emailAndPhoneNumber
                presenter.showCredentialValidity()
            }
        } else {
            // The password is cast to a nullable String, so a null input is stored as is, and it
            // is always written and re-checked, even when unchanged.
            val password = input as String?
            val presenter = fragment.presenter!! as TfaLoginPresenter
            presenter.authorizeRequest.password = password
            presenter.showCredentialValidity()
        }
    }
}
