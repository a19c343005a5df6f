/*
 * Gson-mapped body describing a group, its image and its head; every field is nullable, so keys
 * missing from the JSON are left null.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

data class CreateGroupResponse(
    @SerializedName("display_img_url")
    val displayImgUrl: String?,
    @SerializedName("group_name")
    val groupName: String?,
    @SerializedName("group_uuid")
    val groupUuid: String?,
    @SerializedName("hof_contact_id")
    val hofContactId: String?,
    @SerializedName("hof_name")
    val hofName: String?
)
