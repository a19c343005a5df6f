/*
 * Two-argument callback that posts its integer and string into the view model's result as a pair,
 * replacing a null string with an empty one.
 */
package com.alipay.iap.android.loglite.inputcan

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.nonenfc.InputCanViewModel

class InputCanResultAction(private val viewModel: InputCanViewModel) : Action2<Int, String?> {
    public override fun apply(t: Int, u: String?) {
        viewModel.result.apply { value = Pair(t, u ?: "") }
    }
}
