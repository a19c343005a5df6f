/*
 * Gson response for an instant-reward attempt; succeeded and event type are read-only outside the
 * class, while incentive type, cash-back amount and name are plain public fields.
 */
package com.thoughtworks.ezlink.models.reward

import com.google.gson.annotations.SerializedName

class TryInstantRewardResponse {

    @SerializedName("succeeded")
    var isSucceeded = false
        private set

    @SerializedName("event_type")
    var evenType: String? = null
        private set

    @SerializedName("incentive_type")
    @JvmField
    var incentiveType: String? = null

    @SerializedName("cash_back_amount")
    @JvmField
    var cashBackAmount: String? = null

    @SerializedName("name")
    @JvmField
    var name: String? = null
}
