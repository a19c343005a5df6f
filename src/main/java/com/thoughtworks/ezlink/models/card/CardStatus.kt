/*
 * Card status data mapped from JSON; when a key is missing, isExpired stays false and the three
 * string fields stay null.
 */
package com.thoughtworks.ezlink.models.card

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class CardStatus {
    @JvmField
    @SerializedName("status_category")
    var statusCategory: String? = null

    @SerializedName("expired")
    var isExpired = false

    @JvmField
    @SerializedName("type")
    var type: String? = null

    @JvmField
    @SerializedName("status_message")
    var statusMessage: String? = null
}
