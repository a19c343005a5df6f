/*
 * Gson-mapped second-version transactions response holding categorized transaction groups plus
 * details for the next query.
 */
package com.thoughtworks.ezlink.models.abt

import com.google.gson.annotations.SerializedName

class AbtTransactionsResponseV2 (@SerializedName("categorized_transactions") var transactions: List<AbtDataV2>?,
                                 @SerializedName("next_query_detail") var query: AbtQueryV2?)
