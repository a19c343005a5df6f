package com.alipay.iap.android.loglite.b7

import android.view.View

/**
 * Click listener of a row of the DDA bank account list (kind 4): fragment is the list fragment,
 * account the row's account.
 */
class DdaAccountRowClickListener(private val kind: Int, private val fragment: Any, private val account: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (kind == 4) {
            (fragment as com.thoughtworks.ezlink.workflows.main.sof.dda.DdaAccountListFragment).viewModel
                .selectAccount(account as com.thoughtworks.ezlink.workflows.main.sof.dda.model.DdaAccount)
        }
    }
}
