/*
 * Gson-mapped info response with an amount, a flag for whether multiple triggers are allowed, and
 * the linked SOF card; absent fields keep their defaults.
 */
package com.thoughtworks.ezlink.models.atu

import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.models.sof.SOFEntity

class AtuInfoResponse {
    @JvmField
    @SerializedName("atu_amount")
    var atuAmount = 0

    @SerializedName("allow_multiple_trigger")
    var isAllowMultipleTrigger = false

    @JvmField
    @SerializedName("sof_card")
    var sofCard: SOFEntity? = null
}
