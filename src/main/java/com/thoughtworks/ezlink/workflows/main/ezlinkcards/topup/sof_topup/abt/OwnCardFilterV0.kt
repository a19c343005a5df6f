/*
 * Predicate that passes a card relation only when its isOwnCard check returns true.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.card.CardRelationEntity

internal object OwnCardFilterV0 : (CardRelationEntity) -> Boolean {
  override fun invoke(cardRelation: CardRelationEntity): Boolean {
    return cardRelation.isOwnCard()
  }
}
