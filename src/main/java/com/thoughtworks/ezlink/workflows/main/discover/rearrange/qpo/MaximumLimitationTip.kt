package com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The warning a campaign shows when its limit is reached. */
@Parcelize
data class MaximumLimitationTip(
    @SerializedName("title") val title: String?,
    @SerializedName("message") val message: String?,
) : Parcelable
