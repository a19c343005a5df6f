/*
 * Gson-mapped card summary with a number, name and type. The belongs_to_user flag is a nullable
 * Boolean, so it stays null when the JSON omits it rather than reading as false.
 */
package com.thoughtworks.ezlink.models.card

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class Can {
    @SerializedName("can")
    @JvmField
    var can: String? = null

    @SerializedName("card_name")
    var cardName: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("belongs_to_user")
    var belongToUser: Boolean? = null
}
