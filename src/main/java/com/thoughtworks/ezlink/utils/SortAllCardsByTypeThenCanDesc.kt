/*
 * Uses the wrapped comparator first and, only on a tie, orders by CAN descending, so between tied
 * cards CAN 200 comes before CAN 100.
 */
package com.thoughtworks.ezlink.utils

import com.thoughtworks.ezlink.models.card.CardEntity
import java.util.Comparator

class SortAllCardsByTypeThenCanDesc <T> (
    val comparator: Comparator<T>
) : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        val result = comparator.compare(a, b)
        return if (result == 0) {
            compareValues((b as CardEntity).can, (a as CardEntity).can)
        } else {
            result
        }
    }
}
