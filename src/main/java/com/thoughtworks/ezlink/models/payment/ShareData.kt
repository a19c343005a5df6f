/*
 * Share type and message read by Gson from snake_case keys, with Parcelize letting them cross
 * Android components.
 */
package com.thoughtworks.ezlink.models.payment

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ShareData(
    @SerializedName("share_type")
    val shareType: String,
    @SerializedName("share_message")
    val shareMessage: String
) : Parcelable
