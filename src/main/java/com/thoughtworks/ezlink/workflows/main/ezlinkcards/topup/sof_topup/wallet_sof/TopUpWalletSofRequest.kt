/*
 * Gson request body for a wallet-funded top-up. The public constructor fixes card_type to "CBT"
 * and takes amount last, so callers can never set the card type.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.wallet_sof

import com.google.gson.annotations.SerializedName

data class TopUpWalletSofRequest private constructor(
  @SerializedName("can_id") val can: String,
  @SerializedName("card_type") val cardType: String,
  @SerializedName("amount") val amount: Int,
  @SerializedName("wallet_id") val walletId: String,
  @SerializedName("mobile") val mobile: String,
  @SerializedName("pin") val pin: String
) {
  constructor(canId: String, walletId: String, mobile: String, pin: String, amount: Int) :
    this(canId, "CBT", amount, walletId, mobile, pin)
}
