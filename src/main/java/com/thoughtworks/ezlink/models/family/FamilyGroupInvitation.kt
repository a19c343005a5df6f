/*
 * Gson-mapped pending invitation into a group, with all fields nullable.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

data class FamilyGroupInvitation(
    @SerializedName("groupName")
    val groupName: String?,
    @SerializedName("displayImgUrl")
    val displayImgUrl: String?,
    @SerializedName("inviteUuid")
    val inviteUuid: String?,
    @SerializedName("inviterDisplayName")
    val inviterDisplayName: String?,
)
