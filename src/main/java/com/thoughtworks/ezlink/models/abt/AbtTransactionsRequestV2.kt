/*
 * Gson-serialized request body for a wallet transactions query, with each field sent under its
 * snake_case JSON name.
 */
package com.thoughtworks.ezlink.models.abt

import com.google.gson.annotations.SerializedName

/**
 * Start and end dates may be null, while the card-created and last-transaction dates are required.
 */
data class AbtTransactionsRequestV2(@SerializedName("start_date") var startDate: String?,
                                    @SerializedName("end_date") var endDate: String?,
                                    @SerializedName("card_created_date") var createdDate: String,
                                    @SerializedName("last_txn_date") var lastTxnDate: String
)
