/*
 * Shows a bottom sheet with two add options and a cancel row. Each option's click goes to an
 * AddDdaOptionClickListener built from this dialog, the caller's Callback and an index.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.amount

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alipay.iap.android.loglite.dda.AddDdaOptionClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.thoughtworks.ezlink.R

class AddDdaOptionDialog(context: FragmentActivity, callback: Callback) : BottomSheetDialog(context) {
    companion object {
        const val DEFAULT_INDEX = 0
    }
    init {
        setContentView(R.layout.dda_add_option_bottom_sheet)
        // The ?. call skips wiring when the layout lacks this view. Index 0 marks this row and
        // index 1 the card row below.
        findViewById<TextView>(R.id.add_new_dda)?.setOnClickListener(
            AddDdaOptionClickListener(
                this,
                callback,
                0
            )
        )
        findViewById<TextView>(R.id.add_new_card)?.setOnClickListener(
            AddDdaOptionClickListener(
                this,
                callback,
                1
            )
        )
        findViewById<TextView>(R.id.cancel_add)?.setOnClickListener { dismiss() }
    }

    /**
     * The dialog never calls these methods itself; it only hands the callback to the two
     * listeners.
     */
    interface Callback {
        fun onAddNewCard()
        fun onAddNewDda()
    }

}
