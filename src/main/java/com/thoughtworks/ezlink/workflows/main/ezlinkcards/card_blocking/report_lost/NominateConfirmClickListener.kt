package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost

import android.content.DialogInterface
import android.content.Intent
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardActivity

/** OK in the "add a card to take the balance" dialog: opens adding a card, whose CAN comes back under request 1. */
class NominateConfirmClickListener(private val fragment: BlockingNominateFragment, private val mode: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.startActivityForResult(
            Intent(fragment.requireContext(), AddCardActivity::class.java).putExtra("from_nominate_page", true), 1
        )
    }
}
