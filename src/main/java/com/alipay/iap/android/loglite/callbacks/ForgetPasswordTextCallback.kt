/*
 * Reacts to text changes in the forgot-password form by asking the presenter to refresh the submit
 * button; the text itself is never read.
 */
package com.alipay.iap.android.loglite.callbacks

import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.workflows.forgotpassword.submit.ForgetPasswordSubmitFragment
import com.thoughtworks.ezlink.workflows.forgotpassword.submit.ForgetPasswordSubmitPresenter

class ForgetPasswordTextCallback(
    val fragment: ForgetPasswordSubmitFragment,
    val switch: Int
) : Action1<String?> {
    override fun apply(t: String?) {
        // Both branches are identical, so switch has no effect; a null presenter throws on !!.
        when (switch) {
            0 -> {
                (fragment.presenter!! as ForgetPasswordSubmitPresenter).updateSubmitButton()
            }
            else -> {
                (fragment.presenter!! as ForgetPasswordSubmitPresenter).updateSubmitButton()
            }
        }
    }
}
