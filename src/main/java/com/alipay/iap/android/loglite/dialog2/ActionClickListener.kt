package com.alipay.iap.android.loglite.dialog2

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.iap.ac.android.biz.IAPConnect
import com.thoughtworks.ezlink.workflows.register_nric.success.SuccessFragment

/**
 * Dialog button listener shared by several screens; kind says which screen's action runs.
 * 1: the payment code's cancel-authorisation notice: OK signs out of the payment code and closes it.
 * 12: the reload service's no-wallet notice: Got it closes the screen.
 * 24: MainActivity's no-cash-rebate notice: OK closes the notice.
 * 26: the profile update after a legacy login failed: Retry sends it again, as the Done button does.
 */
class ActionClickListener(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            1 -> { IAPConnect.clear(); (target as Fragment).requireActivity().finish() }
            12 -> (target as android.app.Activity).finish()
            24 -> dialog.dismiss()
            26 -> (target as SuccessFragment).onClickDone(null)
        }
    }
}
