/*
 * Gson-mapped group summary, matching the group-creation fields plus a member count.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

data class FamilyGroupResponse(
    @SerializedName("display_img_url")
    val displayImgUrl: String?,
    @SerializedName("group_name")
    val groupName: String,
    @SerializedName("group_uuid")
    val groupUuid: String,
    @SerializedName("hof_contact_id")
    val hofContactId: String,
    @SerializedName("hof_name")
    val hofName: String,
    @SerializedName("member_count")
    val memberCount: Int
)
