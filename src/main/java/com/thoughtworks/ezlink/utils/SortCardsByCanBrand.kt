/*
 * Sorts CardEntity items ascending by CanUtils.isCoBrandCardNumber of their CAN; any other element
 * type throws ClassCastException.
 */
package com.thoughtworks.ezlink.utils

import com.thoughtworks.ezlink.models.card.CardEntity
import java.util.Comparator

class SortCardsByCanBrand<T>: Comparator<T> {

    override fun compare(a: T, b: T): Int =
        compareValues(
            CanUtils.isCoBrandCardNumber((a as CardEntity).can),
            CanUtils.isCoBrandCardNumber((b as CardEntity).can)
        )
}
