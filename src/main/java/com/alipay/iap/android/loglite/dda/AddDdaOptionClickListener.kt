/*
 * Closes the add-DDA option dialog and then reports the choice to its callback: action 0 calls
 * onAddNewDda, and every other action value calls onAddNewCard.
 */
package com.alipay.iap.android.loglite.dda

import android.view.View
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.amount.AddDdaOptionDialog

class AddDdaOptionClickListener(val dialog: AddDdaOptionDialog,val cb: AddDdaOptionDialog.Callback,val action:Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(action){
            0->{ dialog.dismiss();cb.onAddNewDda()}
            else->{ dialog.dismiss();cb.onAddNewCard()}
        }
    }
}
