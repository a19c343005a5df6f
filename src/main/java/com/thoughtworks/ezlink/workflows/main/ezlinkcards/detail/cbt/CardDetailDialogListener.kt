/*
 * Handles a dialog button press for CbtCardDetailFragment. The flags value set at construction
 * chooses between a remove-card request and a verifyKycAndProceed call on the hosting activity.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import android.content.DialogInterface
import com.thoughtworks.ezlink.models.card.RemoveCardRequest
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity

class CardDetailDialogListener(
    private val fragment: CbtCardDetailFragment,
    private val flags: Int,
) : DialogInterface.OnClickListener {

    /**
     * which is ignored. Flag 0 removes the card only when it has a non-null can, tagged "CBT". Any
     * other flag needs a card entity, replaces a null can or type with an empty string, and
     * requires the activity to be a CardDetailActivity.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (flags == 0) {
            val cardEntity = fragment.cardEntity
            cardEntity?.can?.let { can ->
                (fragment.presenter as CardDetailPresenter?)?.removeCard(RemoveCardRequest(can, "CBT"))
            }
        } else {
            val cardEntity = fragment.cardEntity
            cardEntity?.let {
                val can = cardEntity.can ?: ""
                val cardType = cardEntity.type ?: ""

                (fragment.requireActivity() as CardDetailActivity).verifyKycAndProceed(can, cardType)

            }
        }
    }

}
