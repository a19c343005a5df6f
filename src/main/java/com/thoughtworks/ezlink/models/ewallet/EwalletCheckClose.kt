/*
 * Gson-mapped reply that says whether a closed transaction exists and gives the closure day limit.
 */
package com.thoughtworks.ezlink.models.ewallet

import com.google.gson.annotations.SerializedName

data class EwalletCheckClose(
    @SerializedName("has_closed_transaction")
    val hasClosedTransaction: Boolean,

    @SerializedName("limit_closure_days")
    val limitDays: Int
)
