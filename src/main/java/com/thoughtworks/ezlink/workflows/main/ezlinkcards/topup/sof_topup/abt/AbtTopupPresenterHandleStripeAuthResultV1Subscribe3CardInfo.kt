/*
 * Extracts the nested cardInfo from a CardDetailEntity and returns it as is, with no check for
 * null.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.card.CardDetailEntity
import com.thoughtworks.ezlink.models.card.CardEntity

internal class AbtTopupPresenterHandleStripeAuthResultV1Subscribe3CardInfo : Function1<CardDetailEntity, CardEntity?> {
    override fun invoke(cardDetail: CardDetailEntity): CardEntity? {
        return cardDetail.cardInfo
    }

}
