/*
 * Gson model that wraps one source-of-funds account id under the key "acct_sof_id". It can be
 * built empty or with the id.
 */
package com.thoughtworks.ezlink.models.sof

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class SOFId {
    @SerializedName("acct_sof_id")
    @JvmField
    var sofId: String? = null

    constructor() {}
    constructor(sofId: String?) {
        this.sofId = sofId
    }
}
