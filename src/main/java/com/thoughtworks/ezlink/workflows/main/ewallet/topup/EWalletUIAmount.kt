/*
 * One selectable top-up choice, made of a label, an amount and an enabled flag. Equality and
 * hashing use only amount and label, so a held selection matches a list item with the same values
 * even when it is a different instance.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup

class EWalletUIAmount {

    var amount: Int

    val label: String?

    var enabled = true

    constructor(label: String?, amount: Int) {
        this.amount = amount
        this.label = label
    }

    override fun equals(other: Any?): Boolean {
        var result = true
        if (this === other) return true
        if (other == null || other.javaClass != EWalletUIAmount::class.java) return false

        val that = other as EWalletUIAmount?
        if (this.amount != that!!.amount) {
            result = false
        } else {
            if (label != null) {
                if (label != that.label) {
                    result = false
                }
            } else if (that.label != null) {
                result = false
            }
        }
        return result
    }

    override fun hashCode(): Int {
        var result = amount
        // This uses the same fields as equals and leaves out enabled. Two amounts that differ only
        // in enabled are therefore equal and hash alike.
        result = 31 * result + (if (label != null) label!!.hashCode() else 0)
        return result
    }
}
