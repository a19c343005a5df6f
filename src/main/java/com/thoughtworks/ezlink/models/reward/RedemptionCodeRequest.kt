/*
 * Gson request body pairing a device id with a redemption code; both fields start as null until
 * set.
 */
package com.thoughtworks.ezlink.models.reward

import com.google.gson.annotations.SerializedName

class RedemptionCodeRequest {
    @SerializedName("device_id")
    var deviceId: String? = null

    @SerializedName("redemption_code")
    var redemptionCode: String? = null
}
