package com.alipay.iap.android.loglite.r6

import android.content.DialogInterface
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment

/** The 3-D Secure prompt is showing: the progress behind it goes away. */
class ThreeDsPromptShowListener(private val fragment: BaseTopupFragment) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        fragment.hideProgress()
    }
}
