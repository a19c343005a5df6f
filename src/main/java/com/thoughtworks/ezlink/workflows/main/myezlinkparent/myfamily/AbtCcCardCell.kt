package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.card.CardEntity

/**
 * Same shape as AbtCardCell plus isMyCardShown; background defaults to the img_abt_cc_card
 * drawable.
 */
data class AbtCcCardCell(
        override val id: String,
        val groupId: String,
        val order: Int,
        val balance: String,
        val cardName: String,
        val balanceColor: Int,
        val label: Int,
        val isLabelShown: Boolean,
        val isMyCardShown: Boolean,
        val cardEntity: CardEntity,
        val background: Int = R.drawable.img_abt_cc_card
) : BaseCell
