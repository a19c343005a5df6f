package com.alipay.iap.android.loglite.dialog2

import android.content.DialogInterface

/** A dialog button that only closes its dialog; kind names the screen that uses it. */
class DismissClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
