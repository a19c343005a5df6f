/*
 * Text-change action for the registration form. Mode 0 stores the new text as the user entity's
 * NRIC or FIN, and any other mode stores it as the password. Both then have the presenter
 * recompute the Next button.
 */
package com.alipay.iap.android.loglite.register

import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.workflows.register_nric.usernamepassword.UsernamePasswordFragment
import com.thoughtworks.ezlink.workflows.register_nric.usernamepassword.UsernamePasswordPresenter

class UsernamePasswordTextAction (
    private val fragment: UsernamePasswordFragment,
    private val mode: Int
) : Action1<Any?> {
    override fun apply(t: Any?) {
        when (this.mode) {
            0 -> {
                fragment.apply {

                    (presenter!! as UsernamePasswordPresenter).run {

                        // t must be a non-null String or the cast throws, and the presenter's
                        // userEntity must already exist.
                        userEntity!!.nricOrFin = t as String
                        updateNextButton()
                    }
                }
            }
            else -> {
                fragment.apply {

                    (presenter!! as UsernamePasswordPresenter).run {

                        userEntity!!.password = t as String
                        updateNextButton()
                    }
                }
            }
        }
    }
}
