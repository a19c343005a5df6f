/*
 * Card name, can and type from JSON, made Parcelable by the generated Parcelize code. An empty
 * string fills any argument that is not passed.
 */
package com.thoughtworks.ezlink.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SearchCardsEntity(
    @SerializedName("card_name")
    var cardName: String = "",
    @SerializedName("can")
    var can: String = "",
    @SerializedName("card_type")
    var cardType: String = ""

) : Parcelable
