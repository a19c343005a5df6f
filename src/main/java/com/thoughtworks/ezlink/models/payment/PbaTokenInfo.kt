/*
 * Pairs a token PAN suffix with a wallet id suffix, both read by Gson.
 */
package com.thoughtworks.ezlink.models.payment

import com.google.gson.annotations.SerializedName

data class PbaTokenInfo(
    @SerializedName("token_pan_suffix")
    val tokenPanSuffix: String,
    @SerializedName("wallet_id_suffix")
    val walletIdSuffix: String
)
