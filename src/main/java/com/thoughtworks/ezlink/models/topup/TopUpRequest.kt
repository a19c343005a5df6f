/*
 * Gson request body for a top-up, with one field per snake_case key. The amount is sent as a
 * string, and a family group top-up object can be nested inside it.
 */
package com.thoughtworks.ezlink.models.topup

import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.models.family.FamilyGroupTopup
import kotlin.jvm.JvmField

class TopUpRequest {
    @SerializedName("can")
    @JvmField
    var can: String? = null

    @SerializedName("amount")
    @JvmField
    var amount: String? = null

    @SerializedName("nric_fin")
    @JvmField
    var nricOrFin: String? = null

    @SerializedName("mobile")
    @JvmField
    var mobile: String? = null

    @SerializedName("customer_id")
    @JvmField
    var customerId: String? = null

    @SerializedName("sof_id")
    @JvmField
    var sofId: String? = null

    @SerializedName("family_group_topup")
    @JvmField
    var familyGroupTopup: FamilyGroupTopup? = null

    /**
     * This is a primitive that defaults to false, so it is serialized under "card_registered" even
     * when it is never set.
     */
    @SerializedName("card_registered")
    var isCardRegistered = false

    @SerializedName("device_id")
    var deviceId: String? = null

    @SerializedName("card_type")
    var cardType: String? = null
}
