/*
 * Gson request body for applying a wallet payment; txnRefId defaults to empty and can be set
 * afterwards through setTxnRefId.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.pay.request

import com.google.gson.annotations.SerializedName

data class WalletApplyPaymentRequest(
    @SerializedName("wallet_id")
    private val walletId: String,
    @SerializedName("pin")
    private val pin: String,
    @SerializedName("txn_ref_id")
    private var txnRefId: String = "",
) {
    fun setTxnRefId(txnRefId: String) {
        this.txnRefId = txnRefId
    }
}
