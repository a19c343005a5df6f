/*
 * Gson-serialized request body that answers an invitation, identified by its uuid, with accept or
 * reject; cards, display name and mobile number are nullable.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

data class AcceptRejectInvitationRequest(
    @SerializedName("cards")
    val cards: List<String>?,
    @SerializedName("invite_accepted")
    val inviteAccepted: Boolean,
    @SerializedName("invite_uuid")
    val inviteUuid: String,
    @SerializedName("member_display_name")
    val memberDisplayName: String?,
    @SerializedName("mobile_no")
    val mobileNo: Int?
)
