/*
 * Extracts the possibly null cardInfo of a CardDetailEntity for the family-group card-detail path
 * in AbtTopupResultMapper.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.card.CardDetailEntity
import com.thoughtworks.ezlink.models.card.CardEntity

internal object CardDetailCardInfoMapper : Function1<CardDetailEntity, CardEntity?> {
    override fun invoke(cardDetailEntity: CardDetailEntity): CardEntity? {
        return cardDetailEntity.cardInfo
    }
}
