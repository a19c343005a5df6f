/*
 * Two-argument callback that forwards an error code and message to the presenter's view, as an
 * inline message for kind 0 and as a toast otherwise.
 */
package com.alipay.iap.android.loglite.p4

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.login.tfa.TfaLoginPresenter

class TfaLoginErrorAction(@JvmField val presenter: TfaLoginPresenter, @JvmField val kind: Int) : Action2<Any?, Any?> {

    override fun apply(code: Any?, message: Any?) {
        if (kind == 0) {
            // Both arguments are cast, so a null or differently typed code or message throws here
            // instead of being shown.
            presenter.view.showErrorMessage(code as Int, message as String)
        } else {
            presenter.view.showErrorToast(code as Int, message as String)
        }
    }
}
