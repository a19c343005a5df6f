/*
 * Request body for blocking a card, carrying the card number, case subtype, nominated card and
 * NRIC/FIN. Equality and hashing cover only can, caseSubtype and nricFin, so two requests that
 * differ only in nominatedCan compare equal.
 */
package com.thoughtworks.ezlink.models.card

import com.google.gson.annotations.SerializedName

import java.util.Objects

class BlockCardRequest {
    @SerializedName("can")
    @JvmField
    var can: String? = null

    @SerializedName("case_subtype")
    @JvmField
    var caseSubtype: String? = null

    @SerializedName("nominated_can")
    var nominatedCan: String? = null

    @SerializedName("nric_fin")
    @JvmField
    var nricFin: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // The classes must match exactly, so a subclass instance never equals a BlockCardRequest.
        if (o == null || BlockCardRequest::class.java != o::class.java) return false
        val that = o as BlockCardRequest
        return can == that.can && caseSubtype == that.caseSubtype && nricFin == that.nricFin
    }

    override fun hashCode(): Int {
        return Objects.hash(can, caseSubtype, nricFin)
    }
}
