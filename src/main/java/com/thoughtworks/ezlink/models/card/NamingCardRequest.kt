/*
 * Request body carrying a card's can and a new card name.
 */
package com.thoughtworks.ezlink.models.card

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class NamingCardRequest {
    @JvmField
    @SerializedName("can")
    var can: String? = null

    @JvmField
    @SerializedName("card_name")
    var cardName: String? = null
}
