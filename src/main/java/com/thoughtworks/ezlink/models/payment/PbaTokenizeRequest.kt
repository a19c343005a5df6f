/*
 * Gson writes this name and wallet id under the JSON keys name and wallet_id.
 */
package com.thoughtworks.ezlink.models.payment

import com.google.gson.annotations.SerializedName

data class PbaTokenizeRequest(
    @SerializedName("name") val name: String,
    @SerializedName("wallet_id") val walletId: String,
)
