package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup

import androidx.core.view.isVisible
import com.thoughtworks.ezlink.base.functors.Action2

/** The top-up data failed to load: the retry page replaces the content and the message shows. */
class PayLahRetryHandler(private val view: BaseTopupContract.View) : Action2<Int, String?> {
    override fun apply(type: Int, message: String?) {
        val fragment = view as BaseTopupFragment
        if (!fragment.isAdded) return
        fragment.contentPage.isVisible = false
        fragment.retryPage.isVisible = true
        if (message != null) fragment.showNotificationError(message)
    }
}
