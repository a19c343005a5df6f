/*
 * Gson-mapped key and action pair with optional share data, made Parcelable so it can pass between
 * Android components.
 */
package com.thoughtworks.ezlink.models.payment

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OtherActions(
    @SerializedName("key")
    val key: String,
    @SerializedName("action")
    val action: String,
    @SerializedName("share_data")
    val shareData: ShareData?
) : Parcelable
