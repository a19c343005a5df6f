/*
 * A card number with a mutable selection flag. The one-argument constructor starts the card
 * unchecked.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt

data class CheckableCardEntity(var isChecked: Boolean, val can: String) {
    constructor(can: String) : this(false, can)
}
