/*
 * Holds an optional date range, filter and pagination for a wallet transactions request, mapped by
 * Gson; the one-argument constructor sets only pagination.
 */
package com.thoughtworks.ezlink.models.ewallet

import com.google.gson.annotations.SerializedName

class EWalletTransactionsRequest {
  @SerializedName("start_date") var startDate:String? = null
  @SerializedName("end_date") var endDate:String?= null
  @SerializedName("filter") var filter: String? = null
  @SerializedName("pagination") var pagination: EWalletPagination?= null

  constructor()

  constructor(pagination: EWalletPagination?) {
    this.pagination = pagination
  }
}
