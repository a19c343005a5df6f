/*
 * Describes a wallet top-up amount together with the customer, sof_id, wallet and mobile it
 * applies to, as a Gson-mapped object.
 */
package com.thoughtworks.ezlink.models.ewallet

import com.google.gson.annotations.SerializedName

class EWalletTopUpRequest(@SerializedName("amount") var amount: Int,
                          @SerializedName("customer_id") var customerId: String,
                          @SerializedName("sof_id") var sofId: String,
                          @SerializedName("wallet_id") var walletId: String,
                          @SerializedName("nric_fin") var nricFin: String?,
                          @SerializedName("mobile") var mobile: String,
                          @SerializedName("device_id") var deviceId: String?){
  /**
   * Shorter form for callers without nricFin or deviceId; both are passed as null.
   */
  constructor(amount: Int,
              customerId:String,
              sofId:String,
              walletId:String,
              mobile: String): this(amount, customerId, sofId, walletId, null, mobile, null)
}
