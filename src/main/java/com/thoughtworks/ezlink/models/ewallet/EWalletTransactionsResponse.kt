/*
 * Wraps a transactions response's wallet data and query, with shortcut getters into both.
 */
package com.thoughtworks.ezlink.models.ewallet

import com.google.gson.annotations.SerializedName

class EWalletTransactionsResponse {
  @SerializedName("wallet_data") @JvmField var eWalletData: EWalletData? = null
  @SerializedName("query") var query: EWalletQuery?= null

  /**
   * Assumes eWalletData is set, since the !! throws NullPointerException otherwise; pagination
   * instead returns null when query is missing.
   */
  val pageNo:String?
    get() = eWalletData!!.pageNo

  val pagination: EWalletPagination?
    get() = query?.pagination

  val walletTransactionList: List<EWalletTransaction>?
    get() = eWalletData!!.walletTransactionList
}
