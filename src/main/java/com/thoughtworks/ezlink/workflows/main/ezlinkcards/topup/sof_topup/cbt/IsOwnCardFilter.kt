/*
 * Predicate that keeps only card relations the card entity itself reports as own cards.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.card.CardRelationEntity

object IsOwnCardFilter : Function1<CardRelationEntity, Boolean> {
  override fun invoke(card: CardRelationEntity): Boolean = card.isOwnCard()
}
