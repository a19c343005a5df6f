/*
 * Extracts the possibly null cardInfo of a CardDetailEntity for the non-group getCardDetail path
 * in AbtTopupResultMapper.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.card.CardDetailEntity
import com.thoughtworks.ezlink.models.card.CardEntity

internal object CardDetailCardInfoMapper2 : Function1<CardDetailEntity, CardEntity?> {
    override fun invoke(cardDetailEntity: CardDetailEntity): CardEntity? {
        return cardDetailEntity.cardInfo
    }
}
