/*
 * Gson response body whose topup_succeed flag reports the wallet top-up outcome.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.wallet_sof

import com.google.gson.annotations.SerializedName

data class TopUpWalletSofResponse(
  @SerializedName("topup_succeed") val topupSucceed : Boolean
)
