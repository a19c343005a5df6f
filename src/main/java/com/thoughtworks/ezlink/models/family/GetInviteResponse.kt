/*
 * Models an invite response parsed by Gson from snake_case keys. The image URL, invitee mobile
 * number and status may be null; the other fields may not.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

data class GetInviteResponse (
    @SerializedName("display_img_url") val displayImgUrl: String?,
    @SerializedName("group_name") val groupName: String,
    @SerializedName("invite_uuid") val inviteUuid: String,
    @SerializedName("invitee_mobile_no") val inviteeMobileNo: Int?,
    @SerializedName("inviter_display_name") val inviterDisplayName: String,
    @SerializedName("status") val status: String?
)
