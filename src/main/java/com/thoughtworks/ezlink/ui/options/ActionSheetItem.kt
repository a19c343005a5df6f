/*
 * Describes one action sheet row: its label, an optional click action, and a text color picked
 * from a fixed highlight type, so every item gets the emergency hint color.
 */
package com.thoughtworks.ezlink.ui.options

import com.thoughtworks.ezlink.ui.R

data class ActionSheetItem(val text: String, val action: (() -> Unit)?) {

    sealed class ActionType {
        object HighLight : ActionType()

        object Normal : ActionType()
    }

    /**
     * Never assigned anywhere else, so the Normal branch below is not reached.
     */
    private val type: ActionType = ActionType.HighLight

    val textColor =
        when (type) {
            ActionType.Normal -> R.color.palette_primary_dark_blue
            ActionType.HighLight -> R.color.palette_hint_emergency
        }

    // The fixed type is part of the item's hash and text form.
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = result * 31 + text.hashCode()
        result = result * 31 + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "ActionSheetItem(type=$type, text=$text, action=$action)"
}
