package com.alipay.iap.android.loglite.dialog2

import android.content.DialogInterface

/**
 * Dialog button listener shared by several screens; kind says which screen's action runs.
 * 12: the reload service's no-wallet notice: Got it closes the screen.
 * 24: MainActivity's no-cash-rebate notice: OK closes the notice.
 */
class ActionClickListener(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            12 -> (target as android.app.Activity).finish()
            24 -> dialog.dismiss()
        }
    }
}
