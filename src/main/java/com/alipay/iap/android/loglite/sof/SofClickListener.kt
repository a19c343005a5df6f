/*
 * Forwards a click to an OnClickSOFListener. Type 0 calls onSelectSofClick and any other type
 * calls onAddBankCardClick.
 */
package com.alipay.iap.android.loglite.sof

import android.view.View
import com.thoughtworks.ezlink.workflows.main.sof.choose.OnClickSOFListener

public class SofClickListener(val listener: OnClickSOFListener, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> { listener.onSelectSofClick() }
            else -> { listener.onAddBankCardClick() }
        }
    }
}
