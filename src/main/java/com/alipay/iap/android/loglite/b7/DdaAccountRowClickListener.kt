package com.alipay.iap.android.loglite.b7

import android.view.View

/**
 * Click listener of a row of the DDA bank account list (kind 4): binding is the list fragment,
 * activity the row's account.
 */
class DdaAccountRowClickListener(private val kind: Int, private val binding: Any, private val activity: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (kind == 4) {
            (binding as com.thoughtworks.ezlink.workflows.main.sof.dda.DdaAccountListFragment).viewModel
                .selectAccount(activity as com.thoughtworks.ezlink.workflows.main.sof.dda.model.DdaAccount)
        }
    }
}
