/*
 * Lock or unlock request for a wallet, where reason and reason code default to empty strings when
 * not given.
 */
package com.thoughtworks.ezlink.models.payment

import com.google.gson.annotations.SerializedName

data class PbaLockUnlockRequest(
    @SerializedName(value = "wallet_id") val walletId: String,
    @SerializedName(value = "reason") val pbaLockUnlockReason: String = "",
    @SerializedName(value = "reason_code") val pbaLockUnLockReasonCode:String = ""
)
