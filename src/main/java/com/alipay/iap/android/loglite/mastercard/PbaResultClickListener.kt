/*
 * Maps a click on a PBA result screen to its fragment. Type 0 triggers the primary action and any
 * other type triggers the secondary action.
 */
package com.alipay.iap.android.loglite.mastercard

import android.view.View
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result.BasePBAResultFragment

public class PbaResultClickListener(val fragment: BasePBAResultFragment, val type: Int) :
    View.OnClickListener {
    override fun onClick(view: View){
        when (type) {
            0 -> {
                fragment.onPrimaryAction()
            }
            else -> {
                fragment.onSecondaryAction()
            }
        }
    }
}
