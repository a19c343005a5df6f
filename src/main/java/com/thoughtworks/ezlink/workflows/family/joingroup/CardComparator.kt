package com.thoughtworks.ezlink.workflows.family.joingroup

import com.thoughtworks.ezlink.models.card.CardEntity

/**
 * Sorts cards by cardName in ascending string order. A card without a name, or a null card, comes
 * first.
 */
class CardComparator: Comparator<CardEntity?> {
    override fun compare(o1: CardEntity?, o2: CardEntity?): Int {
        return compareValues(o1?.cardName, o2?.cardName)
    }
}
