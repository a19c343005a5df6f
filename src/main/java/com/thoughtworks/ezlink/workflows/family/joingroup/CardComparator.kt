package com.thoughtworks.ezlink.workflows.family.joingroup

import com.thoughtworks.ezlink.models.card.CardEntity

/**
 * Sorts cards by cardName in ascending string order.
 */
class CardComparator: Comparator<CardEntity?> {
    override fun compare(o1: CardEntity?, o2: CardEntity?): Int {
        return o2?.cardName?.let { o1?.cardName?.compareTo(it) }!!
    }
}
