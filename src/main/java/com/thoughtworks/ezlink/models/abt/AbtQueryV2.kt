/*
 * Holds four nullable, mutable date strings for a query; Gson maps each one to the snake_case JSON
 * key in its annotation.
 */
package com.thoughtworks.ezlink.models.abt

import com.google.gson.annotations.SerializedName

data class AbtQueryV2(
        @SerializedName("start_date")
        var startDate: String?,
        @SerializedName("end_date")
        var endDate: String?,
        @SerializedName("card_created_date")
        var cardCreatedDate: String?,
        @SerializedName("last_txn_date")
        var lastTxnDate: String?
)
