/*
 * Gson-mapped reply to withdrawing an invitation, with the invite UUID, the group name and a
 * plain-string status.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

data class WithdrawInvitationResponse(
    @SerializedName("invite_uuid") val inviteUuid: String,
    @SerializedName("group_name") val groupName: String,
    @SerializedName("status") val status: String
)
