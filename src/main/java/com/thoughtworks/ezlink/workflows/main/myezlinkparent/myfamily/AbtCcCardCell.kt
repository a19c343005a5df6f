package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.card.CardEntity

/**
 * A CC card row: title is the balance (in titleColor), hint the card name; the SimplyGo image
 * shows while showSimplyGo and the card-type text while showCardType (the user's own card).
 * Background defaults to the img_abt_cc_card drawable.
 */
data class AbtCcCardCell(
        override val id: String,
        val groupId: String,
        val order: Int,
        @JvmField val title: String,
        @JvmField val hint: String,
        @JvmField val titleColor: Int,
        @JvmField val showSimplyGo: Boolean,
        @JvmField val showCardType: Boolean,
        val cardEntity: CardEntity,
        val background: Int = R.drawable.img_abt_cc_card
) : BaseCell {
    @JvmField val can: String? = cardEntity.can
}
