package com.thoughtworks.ezlink.models.abt

import com.google.gson.annotations.SerializedName

/** The query the server answered, to be sent back for the next page. */
class AbtQuery {
    @SerializedName("pagination")
    var pagination: AbtPagination? = null

    @SerializedName("start_date")
    var startDate: String? = null

    @SerializedName("end_date")
    var endDate: String? = null
}
