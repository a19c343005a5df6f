package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.card.CardEntity

/**
 * Background defaults to the icon_tcc drawable unless the caller passes another drawable resource.
 */
data class AbtCardCell(
        override val id: String,
        val groupId: String,
        val order: Int,
        val balance: String,
        val cardName: String,
        val balanceColor: Int,
        val label: Int,
        val isLabelShown: Boolean,
        val cardEntity: CardEntity,
        val background: Int = R.drawable.icon_tcc
) : BaseCell
