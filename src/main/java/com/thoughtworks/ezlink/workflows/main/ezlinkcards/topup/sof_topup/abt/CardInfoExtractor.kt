/*
 * Function object that maps a card detail to its cardInfo, which is null when the detail carries
 * none.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.card.CardDetailEntity
import com.thoughtworks.ezlink.models.card.CardEntity

internal object CardInfoExtractor : (CardDetailEntity) -> CardEntity? {
    override fun invoke(cardDetail: CardDetailEntity): CardEntity? {
        return cardDetail.cardInfo
    }
}
