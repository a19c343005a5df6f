/*
 * Gson model of one page of ABT history: a page number kept as a string, the wallet and its
 * transactions, each null if absent.
 */
package com.thoughtworks.ezlink.models.abt

import com.google.gson.annotations.SerializedName

class AbtData {
    @SerializedName("page_no")
    var pageNo: String? = null

    @SerializedName("wallet")
    var wallet: AbtEWalletEntity? = null

    @SerializedName("wallet_transactions")
    var walletTransactionList: List<AbtTransaction>? = null
}
