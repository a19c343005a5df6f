package com.alipay.iap.android.loglite.g3

import android.content.DialogInterface

/** 24: the cancel button of the 3-D Secure prompt closes it. */
class DialogCancelListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
