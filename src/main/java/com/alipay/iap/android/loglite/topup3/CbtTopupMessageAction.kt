/*
 * Shows a message as a notification error on the top-up presenter's view.
 */
package com.alipay.iap.android.loglite.topup3

import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt.CbtTopupPresenter

class CbtTopupMessageAction(val presenter: CbtTopupPresenter) : Action1<String?> {
    /**
     * The view must be a BaseTopupFragment and the message non-null, because either cast throws
     * otherwise.
     */
    override fun apply(message: String?) {
        (presenter.view as BaseTopupFragment).showNotificationError(message as String)
    }
}
