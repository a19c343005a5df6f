/*
 * Ignores the card passed in and returns the unsynced amount captured when the supplier was
 * created.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.topup.UnsyncAmount

class UnsyncAmountSupplier(private val amount: UnsyncAmount):
        (CardEntity?) -> UnsyncAmount {
    override fun invoke(cardEntity: CardEntity?): UnsyncAmount = amount
}
