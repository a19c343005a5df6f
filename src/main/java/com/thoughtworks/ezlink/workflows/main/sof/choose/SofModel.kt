package com.thoughtworks.ezlink.workflows.main.sof.choose

import com.thoughtworks.ezlink.definitions.SofType
import com.thoughtworks.ezlink.models.sof.SOFEntity

/**
 * One way to pay shown in the source-of-funds chooser: its kind and, for saved bank cards and direct debit,
 * the saved source (other kinds may carry their own details or nothing). Equal when kind and source are equal.
 */
data class SofModel @JvmOverloads constructor(
    @JvmField val sofType: SofType,
    @JvmField val sofEntityInfo: Any? = null,
) {
    @JvmField
    var isSelected: Boolean = false

    @JvmField
    var disabled: Boolean = false

    val sofEntity: SOFEntity?
        get() = sofEntityInfo as? SOFEntity

    /** The primary saved card. */
    val isDefault: Boolean
        get() = sofEntity?.isPrimary == true

    /** The primary card sorts first, then the rest by kind. */
    val sortKey: Int
        get() = if (isDefault) 0 else 1
}
