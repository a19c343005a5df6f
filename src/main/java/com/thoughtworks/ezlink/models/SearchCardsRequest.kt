/*
 * Parcelable Gson request body with a type string, empty by default, and a boolean sent under JSON
 * key "can".
 */
package com.thoughtworks.ezlink.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SearchCardsRequest (
    @SerializedName("type")
    var type:String = "",
    @SerializedName("can")
    var atuActivated: Boolean
): Parcelable
