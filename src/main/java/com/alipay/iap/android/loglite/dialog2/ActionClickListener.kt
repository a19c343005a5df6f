package com.alipay.iap.android.loglite.dialog2

import android.content.DialogInterface

/**
 * Dialog button listener shared by several screens; kind says which screen's action runs.
 * 24: MainActivity's no-cash-rebate notice: OK closes the notice.
 */
class ActionClickListener(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            24 -> dialog.dismiss()
        }
    }
}
