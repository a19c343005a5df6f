package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup

import com.thoughtworks.ezlink.base.functors.Action2

/** Shows a failed top-up's message on the top-up screen; [kind] tells the error handling variant. */
class ErrorCallback(private val fragment: BaseTopupFragment, private val kind: Int) : Action2<Int, String?> {
    override fun apply(type: Int, message: String?) {
        if (fragment.isAdded) fragment.showErrorDialog(message)
    }
}
