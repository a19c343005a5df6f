package com.alipay.iap.android.loglite.h4

import android.content.DialogInterface

/** The cancel button of the withdraw-invitation (1) and remove-member (0) dialogs: closes the dialog. */
class c(val actionType: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
