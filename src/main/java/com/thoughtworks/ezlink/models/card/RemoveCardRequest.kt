/*
 * Request body with two required strings, serialized as "can" and "type".
 */
package com.thoughtworks.ezlink.models.card

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class RemoveCardRequest(
    @JvmField
    @SerializedName("can")
    var can:String,
    @SerializedName("type")
    var type:String
)
