/*
 * Asks the presenter to refresh the submit button each time a password text value arrives, for any
 * branch value.
 */
package com.alipay.iap.android.loglite.password

import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.workflows.register.password.PasswordFragment
import com.thoughtworks.ezlink.workflows.register.password.PasswordPresenter

/** Refreshes the submit button when a password field changes; all branches behave alike. */
class PasswordTextAction(val fragment: PasswordFragment, val branch: Int) :
    Action1<Any?> {
    override fun apply(data: Any?) {
        when (branch) {
            0 -> {
                // The cast only checks that the value is a String or null; the text itself is
                // never passed to the presenter.
                data as String?
                (fragment.presenter!! as PasswordPresenter).updateSubmitButton()
            }
            else -> {
                data as String?
                (fragment.presenter!! as PasswordPresenter).updateSubmitButton()
            }
        }
    }
}
