/*
 * Response holding only a nullable reference number read from ref_no.
 */
package com.thoughtworks.ezlink.models.sof

import com.google.gson.annotations.SerializedName

class PanMiddleResponse {

    @SerializedName("ref_no")
    @JvmField
    var refNo: String? = null
}
