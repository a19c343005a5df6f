/*
 * Wraps CardRelationEntity.isOwnCard in a function value that returns its result unchanged.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.card.CardRelationEntity

internal object IsOwnCardPredicate : (CardRelationEntity) -> Boolean {
    override fun invoke(entity: CardRelationEntity): Boolean {
        return entity.isOwnCard()
    }
}
