package com.thoughtworks.ezlink.models.abt

import com.google.gson.annotations.SerializedName

/** One day's ABT transactions, grouped by category. */
class AbtDataV2(
    @SerializedName("date") val date: String?,
    @SerializedName("pending_ta_transactions") val pendingTaTransactions: List<AbtTransactionV2>?,
    @SerializedName("nta_transactions") val ntaTransactions: List<AbtTransactionV2>?,
    @SerializedName("posting_ta_transactions") val postingTaTransactions: List<AbtTransactionV2>?,
    @SerializedName("tokenized_transactions") val tokenizedTransaction: List<AbtTransactionV2>?,
)
