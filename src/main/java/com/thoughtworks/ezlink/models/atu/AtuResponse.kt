/*
 * Gson-mapped response with an amount that defaults to 0 and a SOF card that defaults to null.
 */
package com.thoughtworks.ezlink.models.atu

import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.models.sof.SOFEntity

class AtuResponse {
    @JvmField
    @SerializedName("atu_amount")
    var atuAmount = 0

    @JvmField
    @SerializedName("sof_card")
    var sofCard: SOFEntity? = null
}
