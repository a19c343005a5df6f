/*
 * Gson response model holding the incentive type and cash-back amount, both read as nullable
 * strings.
 */
package com.thoughtworks.ezlink.models.reward

import com.google.gson.annotations.SerializedName

class RedemptionCodeResponse {
    @SerializedName("incentive_type")
    var incentiveType: String? = null

    @SerializedName("cash_back_amount")
    var cashBackAmount: String? = null
}
