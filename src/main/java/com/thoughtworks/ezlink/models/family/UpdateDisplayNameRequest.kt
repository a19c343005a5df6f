/*
 * Request body that pairs a group UUID with the new member display name.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

data class UpdateDisplayNameRequest(
    @SerializedName("group_uuid") val groupUuid: String,
    @SerializedName("member_display_name") val memberDisplayName: String
)
