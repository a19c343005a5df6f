package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.card.CardEntity

/**
 * An ABT card row: label is the balance (in labelColorRes), status the card name, and the
 * status icon shows only while isActive. Background defaults to the icon_tcc drawable unless the caller passes another drawable resource.
 */
data class AbtCardCell(
        override val id: String,
        val groupId: String,
        val order: Int,
        val label: String,
        val status: String,
        val labelColorRes: Int,
        val iconRes: Int,
        val isActive: Boolean,
        val cardEntity: CardEntity,
        val background: Int = R.drawable.icon_tcc
) : BaseCell {
    val can: String? get() = cardEntity.can
}
