package com.thoughtworks.ezlink.models.abt

import com.google.gson.annotations.SerializedName

/** Where the next page of ABT transactions starts; the server leaves it out on the last page. */
class AbtPagination {
    @SerializedName("page_no")
    var pageNo: Int? = null

    @SerializedName("page_size")
    var pageSize: Int? = null
}
