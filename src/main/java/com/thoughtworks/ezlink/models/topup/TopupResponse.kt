/*
 * Gson model for a top-up reply carrying the payment intent id, source id and client secret. Each
 * one stays null when its key is absent from the JSON.
 */
package com.thoughtworks.ezlink.models.topup

import com.google.gson.annotations.SerializedName

class TopupResponse {
    @SerializedName("payment_intent_id")
    var paymentIntentId: String? = null

    @SerializedName("source_id")
    var sourceId: String? = null

    @SerializedName("client_secret")
    var clientSecret: String? = null
}
