/*
 * Gson model of an eligibility check: eligibility defaults to false and message to null.
 */
package com.thoughtworks.ezlink.models.abt

import com.google.gson.annotations.SerializedName

class AbtBlockCheckEligibilityResponse {
    @SerializedName("eligibility")
    var eligibility: Boolean = false

    @SerializedName("message")
    var message: String? = null
}
