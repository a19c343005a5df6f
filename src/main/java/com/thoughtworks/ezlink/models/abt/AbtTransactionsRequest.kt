/*
 * Builds the request body Gson serializes for a transaction list, copying paging and the date
 * range from an AbtQuery when one is given. Nothing here sets filter.
 */
package com.thoughtworks.ezlink.models.abt

import com.google.gson.annotations.SerializedName

class AbtTransactionsRequest {
    @SerializedName("filter")
    var filter: String? = null

    @SerializedName("pagination")
    var pagination: AbtPagination? = null

    @SerializedName("start_date")
    var startDate: String? = null

    @SerializedName("end_date")
    var endDate: String? = null

    constructor()

    /**
     * A null query leaves every field null, the same as the empty constructor.
     */
    constructor(abtQuery: AbtQuery?) {
        if (abtQuery != null) {
            pagination = abtQuery.pagination
            startDate = abtQuery.startDate
            endDate = abtQuery.endDate
        }
    }
}
