/*
 * Holds a group UUID and requestor, both nullable and defaulting to null, mapped to snake_case
 * JSON keys through Gson.
 */
package com.thoughtworks.ezlink.models.family

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FamilyGroupTopup (
        @SerializedName("group_uuid") var groupUuid: String? = null,
        @SerializedName("requestor") var requestor: String? = null
): Parcelable
