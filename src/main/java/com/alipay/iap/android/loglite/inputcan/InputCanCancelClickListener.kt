/*
 * Click listener that closes the CAN input activity when its cancel view is tapped.
 */
package com.alipay.iap.android.loglite.inputcan

import android.view.View
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.nonenfc.InputCanActivity

class InputCanCancelClickListener(private val activity: InputCanActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
