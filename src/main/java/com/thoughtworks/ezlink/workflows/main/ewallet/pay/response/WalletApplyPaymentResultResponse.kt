package com.thoughtworks.ezlink.workflows.main.ewallet.pay.response

import com.google.gson.annotations.SerializedName

/**
 * 扣款结果响应
 */
data class WalletApplyPaymentResultResponse(
    @SerializedName("isSucceeded")
    val isSucceeded: Boolean,
)
