package com.alipay.iap.android.loglite.cardblocking

import android.view.View
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.AbtBlockActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.AbtBlockConfirmClickListener
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.AbtBlockViewModel
import com.alipay.iap.android.loglite.dialog2.DismissClickListener

/**
 * One listener shared by several buttons. action selects the behaviour through the companion
 * constants, and any other value opens the block confirmation dialog.
 */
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
                // The status is read at click time, not at construction. Statuses not listed make
                // the click do nothing.
                when (activity.getViewModel().currentStatus.value) {
                    AbtBlockViewModel.Status.BLOCK_LINK_ACCOUNT, AbtBlockViewModel.Status.UNBLOCK_LINK_ACCOUNT -> activity.launchNominateAccount()
                    AbtBlockViewModel.Status.BLOCK_PENDING_REFUND -> activity.showRefundOptions()
                    else -> return
                }
            }
            BLOCK_OR_UNBLOCK -> {
                // Only a block that failed for lack of a link, or a pending unblock refund, acts
                // here. Other statuses are ignored.
                when (activity.getViewModel().currentStatus.value) {
                    AbtBlockViewModel.Status.BLOCK_FAILED_DUE_TO_NO_LINK -> activity.launchNominateAccount()
                    AbtBlockViewModel.Status.UNBLOCK_PENDING_REFUND -> activity.showRefundOptions()
                    else -> return
                }
            }
            else -> {
                CustomDialog.Builder(activity, 0).apply {
                    // With cancelling turned off, Proceed and Cancel are the dialog's only exits.
                    isCancelable = false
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

        const val CLOSE = 0
        const val TOP_UP = 1
        const val BLOCK_OR_UNBLOCK = 2
    }
}
