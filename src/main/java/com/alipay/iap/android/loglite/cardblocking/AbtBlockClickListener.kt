/*
 * Dispatches clicks on the ABT block screen by action code. The codes close the screen, route the
 * top-up and block-or-unblock buttons by the view model's current status, or ask for confirmation
 * before blocking. Status routing only chooses between nominating an account and showing refund
 * options, and a status that is not listed leaves the click with no effect.
 */
package com.alipay.iap.android.loglite.cardblocking

import android.view.View
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.AbtBlockActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.AbtBlockConfirmClickListener
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.AbtBlockViewModel
import com.alipay.iap.android.loglite.dialog2.DismissClickListener

class AbtBlockClickListener(
    private val activity: AbtBlockActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            CLOSE -> {
                activity.finish()
            }
            TOP_UP -> {
                // A null status falls to else, as any unlisted status does, and the click is
                // ignored.
                when (activity.viewModel.currentStatus.value) {
                    // ATU_ON and a size of 7 without a valid ABT lead to the same nomination
                    // screen. A size below 7 with no valid ABT offers refunds instead.
                    AbtBlockViewModel.Status.ATU_ON, AbtBlockViewModel.Status.SIZE_IS_7_AND_NO_VALID_ABT -> activity.launchNominateAccount()
                    AbtBlockViewModel.Status.SIZE_LESS_THAN_7_AND_NO_VALID_ABT -> activity.showRefundOptions()
                    else -> return
                }
            }
            BLOCK_OR_UNBLOCK -> {
                // Acts only when another valid ABT card exists (the description's hint). Other
                // statuses are ignored.
                when (activity.viewModel.currentStatus.value) {
                    AbtBlockViewModel.Status.SIZE_IS_7_AND_HAS_VALID_ABT -> activity.launchNominateAccount()
                    AbtBlockViewModel.Status.SIZE_LESS_THAN_7_AND_HAS_VALID_ABT -> activity.showRefundOptions()
                    else -> return
                }
            }
            else -> {
                // Any code other than 0, 1 or 2, for example 3, opens this confirmation dialog.
                // Proceed hands off to AbtBlockConfirmClickListener with this activity, and Cancel
                // uses DismissClickListener.
                CustomDialog.Builder(activity, 0).apply {
                    cancelable = false
                    setPositiveButton(R.string.proceed, AbtBlockConfirmClickListener(activity))
                    setNegativeButton(R.string.cancel, DismissClickListener(16))
                    positiveColor = R.color.palette_primary_dark_blue
                    setTitle(R.string.confirmation)
                    setMessage(R.string.block_card_dialog_message)
                }.build().show()
            }
        }
    }

    companion object {

        /**
         * These are the action codes passed to the constructor, and only these three values have
         * their own branch.
         */
        const val CLOSE = 0
        const val TOP_UP = 1
        const val BLOCK_OR_UNBLOCK = 2
    }
}
