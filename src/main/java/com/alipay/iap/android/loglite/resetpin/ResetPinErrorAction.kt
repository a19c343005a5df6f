/*
 * Passes an error code and message to the reset PIN presenter's view, which must be a
 * ResetPinFormFragment, and shows them as a form error. All three action branches do exactly the
 * same thing, so the action value never changes the result.
 */
package com.alipay.iap.android.loglite.resetpin

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormPresenter

/**
 * Action class that shows an error code and message on the reset pin screen
 */
class ResetPinErrorAction(private val presenter: ResetPinFormPresenter, private val action: Int) : Action2<Any?, Any?> {

    override fun apply(code: Any?, message: Any?) {
        when (action) {
            0 -> {
                // The parameters are nullable, but a null or non-Int code throws here, and a null
                // or non-String message throws on the next line.
                val errorCode = code as Int
                val errorMessage = message as String
                (presenter.view as ResetPinFormFragment).showFormError(errorCode, errorMessage)
            }
            1 -> {
                val errorCode = code as Int
                val errorMessage = message as String
                (presenter.view as ResetPinFormFragment).showFormError(errorCode, errorMessage)
            }
            else -> {
                val errorCode = code as Int
                val errorMessage = message as String
                (presenter.view as ResetPinFormFragment).showFormError(errorCode, errorMessage)
            }
        }
    }
}
