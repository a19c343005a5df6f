/*
 * Parses a tokenise reply in which the status and the bonus prompt may both be null.
 */
package com.thoughtworks.ezlink.models.payment

import com.google.gson.annotations.SerializedName

data class PbaTokenizeResponse(
    @SerializedName("status")
    val status: String?,
    @SerializedName("pba_signup_bonus")
    val pbaSignupBonus: PbaSignupBonus?,
) {
    fun isApproved(): Boolean {
        // A null status gives false, and the match is case-sensitive.
        return status.equals("APPROVED", false)
    }
}
