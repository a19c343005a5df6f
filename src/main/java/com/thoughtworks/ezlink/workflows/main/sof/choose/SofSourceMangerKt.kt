/*
 * Converts a SOFEntity into a SofModel, choosing the type by comparing the entity's SOF type value
 * with DDA's value.
 */
@file:JvmName("SofSourceMangerKt")

package com.thoughtworks.ezlink.workflows.main.sof.choose

import com.thoughtworks.ezlink.definitions.SofType
import com.thoughtworks.ezlink.models.sof.SOFEntity

fun SOFEntity.toSofModel(): SofModel =
    if (SofType.DDA.value == this.getSofType()) {
        SofModel(sofType = SofType.DDA, sofEntityInfo = this)
    } else {
        // Any other type value, including an unrecognised one, becomes BANK_CARD.
        SofModel(sofType = SofType.BANK_CARD, sofEntityInfo = this)
    }
