/*
 * Click listener for the username and password registration form. Mode 0 clears the NRIC field's
 * error and any other mode clears the password field's error. Both then clear the form errors and
 * have the presenter recompute the Next button.
 */
package com.alipay.iap.android.loglite.register

import android.view.View
import com.thoughtworks.ezlink.workflows.register_nric.usernamepassword.UsernamePasswordFragment
import com.thoughtworks.ezlink.workflows.register_nric.usernamepassword.UsernamePasswordPresenter

class UsernamePasswordClickListener (
    private val fragment: UsernamePasswordFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {

        when (this.mode) {

            0 -> {
                fragment.apply {
                    // The fragment's views and presenter must already be set; if either is null,
                    // this throws NullPointerException.
                    textInputLayoutNric!!.error = null
                    clearFormErrors()
                    (presenter!! as UsernamePasswordPresenter).updateNextButton()
                }
            }
            else -> {
                fragment.apply {
                    textInputLayoutPassword!!.error = null
                    clearFormErrors()
                    (presenter!! as UsernamePasswordPresenter).updateNextButton()
                }
            }
        }
    }
}
