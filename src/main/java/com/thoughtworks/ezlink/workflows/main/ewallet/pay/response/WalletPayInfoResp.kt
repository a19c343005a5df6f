/*
 * Gson model for a payment summary: merchant name and integer total, read from snake_case JSON
 * keys.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.pay.response

import com.google.gson.annotations.SerializedName

data class WalletPayInfoResp(
    @SerializedName("merchant_name")
    val merchantName: String,
    @SerializedName("total_to_pay")
    val payAmount: Int,
)
