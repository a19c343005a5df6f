/*
 * Response whose eligibility flag defaults to false and whose error_messages array stays null when
 * it is absent.
 */
package com.thoughtworks.ezlink.models.card

import com.google.gson.annotations.SerializedName

class BankEligibilityResponse {
    @SerializedName("eligibility")
    var eligibility = false

    @SerializedName("error_messages")
    var errorMessages: Array<String>? = null
}
