package com.alipay.iap.android.loglite.r6

import android.content.DialogInterface
import android.net.Uri
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment

/**
 * Dialog buttons of the top-up screen: 0 opens the 3-D Secure page [arg] (a Uri), 1 leaves the
 * screen once the payment is done.
 */
class b(private val fragment: BaseTopupFragment, private val arg: Any?, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        if (kind == 0) {
            fragment.launchStripe(arg as Uri)
        } else {
            fragment.activity?.finish()
        }
    }
}
