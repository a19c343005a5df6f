/*
 * Orders CardEntity items by card name ascending; a null name sorts before any non-null name.
 */
package com.thoughtworks.ezlink.utils

import com.thoughtworks.ezlink.models.card.CardEntity
import java.util.Comparator

class SortCardsByName<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int = compareValues(
        (a as CardEntity).cardName,
        (b as CardEntity).cardName
    )
}
