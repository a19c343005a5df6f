/*
 * Orders CardEntity items by type ascending, with a null type placed before any non-null type.
 */
package com.thoughtworks.ezlink.utils

import com.thoughtworks.ezlink.models.card.CardEntity
import java.util.Comparator

class SortAllCardsByType<T>: Comparator<T> {

    override fun compare(a: T, b: T): Int = compareValues(
        (a as CardEntity).type,
        (b as CardEntity).type
    )
}
