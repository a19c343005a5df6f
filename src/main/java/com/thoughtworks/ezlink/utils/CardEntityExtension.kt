/*
 * Extension predicates decide whether a card is ABT-eligible or is a card-linked ABT card. Each
 * combines the card type, a feature toggle and a CAN prefix check from CanUtils.
 */
package com.thoughtworks.ezlink.utils

import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils

fun CardEntity.isAbtEligible() = this.type == "ABT" && isCanEligible()

fun CardEntity.isCanEligible(): Boolean {
    // A null CAN is checked as an empty string rather than failing.
    val can = this.can ?: ""
    return FeatureToggleUtils.isAbtPromotionEnabled && CanUtils.isPrefixInRange8000(can)
}

/** An ABT card whose CAN is in the card-linked (credit/debit card) range. */
fun CardEntity.isAbtCcCard() = this.type == "ABT" && isLinkedCcCard()

fun CardEntity.isLinkedCcCard() = FeatureToggleUtils.isAbtCcCardEnabled() && CanUtils.isPrefixInRange8000(this.can ?: "")
