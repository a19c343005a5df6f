/*
 * Handles clicks on the two buttons of a bottom sheet shown by AbtBlockActivity. The action code
 * is fixed by which public constructor is used, because both take the same two types in swapped
 * order and pass a different code to the private constructor.
 */
package com.alipay.iap.android.loglite.cardblocking

import android.content.Intent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.AbtBlockActivity

class AbtBlockBottomSheetClickListener private constructor(
    private val action: Int,
    private val bottomSheetDialog: BottomSheetDialog,
    private val activity: AbtBlockActivity,
) : View.OnClickListener {

    /**
     * Sheet-first order gives code 1, which dismisses the sheet and then starts account
     * nomination.
     */
    constructor(bottomSheetDialog: BottomSheetDialog, activity: AbtBlockActivity) :
            this(1, bottomSheetDialog, activity)

    /**
     * Activity-first order gives code 0, the add-card path.
     */
    constructor(activity: AbtBlockActivity, bottomSheetDialog: BottomSheetDialog) :
            this(0, bottomSheetDialog, activity)

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The add-card screen gets the current card's can and a from_nominate_page flag,
                // and it is started through the activity's cardResultLauncher so that its result
                // returns to AbtBlockActivity.
                val intent = Intent(activity, AddCardActivity::class.java)
                intent.putExtra("can", activity.viewModel.currentCardCan)
                intent.putExtra("from_nominate_page", true)
                activity.cardResultLauncher.launch(intent)
                bottomSheetDialog.dismiss()
            }
            else -> {
                bottomSheetDialog.dismiss()
                activity.launchNominateAccount()
            }
        }
    }
}
