/*
 * Ignores the card it is given, even a null one, and returns the checkout response captured at
 * construction.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.payment.PaylahCheckoutResponse

class PaylahTopupAmountSupplier(private val response: PaylahCheckoutResponse) : (CardEntity?) -> PaylahCheckoutResponse {
    override fun invoke(card: CardEntity?): PaylahCheckoutResponse = response
}
