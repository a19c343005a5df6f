/*
 * Forwards a code and message to the presenter's view. caseIndex only picks which view method
 * receives them.
 */
package com.alipay.iap.android.loglite.tfalogin

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.login.tfa.v2.TfaLoginPresenterV2

// caseIndex 0 shows an error message, any other value an info message
class TfaLoginErrorConsumer(
    val presenter: TfaLoginPresenterV2,
    val caseIndex: Int
) : Action2<Any?, Any?> {

    override fun apply(p1: Any?, p2: Any?) {
        when (caseIndex) {
            0 -> {
                // Each argument must be a non-null Int and String respectively, or the cast
                // throws.
                val code = p1 as Int
                val message = p2 as String
                presenter.view.showErrorMessage(code, message)
            }
            else -> {
                val code = p1 as Int
                val message = p2 as String
                presenter.view.showInfoMessage(code, message)
            }
        }
    }
}
