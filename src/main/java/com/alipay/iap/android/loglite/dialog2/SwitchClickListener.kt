package com.alipay.iap.android.loglite.dialog2

import android.view.View
import android.widget.CompoundButton

/** 26: a click on a card row of the nominate page checks the row's radio button. */
class SwitchClickListener(private val button: CompoundButton, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        button.isChecked = true
    }
}
