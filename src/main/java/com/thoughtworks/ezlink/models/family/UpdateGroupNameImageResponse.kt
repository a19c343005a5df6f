/*
 * Gson-mapped reply to a group name or image update, carrying group UUID, group name,
 * hof_contact_id and display image URL.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

data class UpdateGroupNameImageResponse(
    @SerializedName("group_uuid") val groupUuid: String,
    @SerializedName("group_name") val groupName: String,
    @SerializedName("hof_contact_id") val hofContactId: String,
    @SerializedName("display_img_url") val displayImgUrl: String
)
