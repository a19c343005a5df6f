/*
 * Gson request body pairing a card's "can" value with an integer "amount".
 */
package com.thoughtworks.ezlink.models.topup

import com.google.gson.annotations.SerializedName

class TopUpRebateRequest(@field:SerializedName("can") var can: String, @field:SerializedName("amount") var amount: Int)
