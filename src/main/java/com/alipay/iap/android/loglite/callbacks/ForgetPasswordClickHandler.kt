/*
 * Turns a click into a submit attempt on the forgot-password fragment, running prepareSubmit
 * before asking the presenter to validate the inputs.
 */
package com.alipay.iap.android.loglite.callbacks

import android.view.View
import com.thoughtworks.ezlink.workflows.forgotpassword.submit.ForgetPasswordSubmitFragment
import com.thoughtworks.ezlink.workflows.forgotpassword.submit.ForgetPasswordSubmitPresenter

class ForgetPasswordClickHandler(
    val fragment: ForgetPasswordSubmitFragment,
    val prefix: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Both branches do the same work, so prefix does not change behaviour; a null presenter
        // throws on !!.
        when (prefix) {
            0 -> {
                fragment.prepareSubmit()
                (fragment.presenter!! as ForgetPasswordSubmitPresenter).validateInputs()
            }
            else -> {
                fragment.prepareSubmit()
                (fragment.presenter!! as ForgetPasswordSubmitPresenter).validateInputs()
            }
        }
    }
}
