/*
 * Gson-mapped response to an accept or reject call; every field is a nullable var, so absent JSON
 * keys leave nulls and callers must check each.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class AcceptRejectInvitationResponse(
    @SerializedName("group_uuid")
    var groupUuid: String?,
    @SerializedName("group_name")
    var groupName : String?,
    @SerializedName("invite_uuid")
    var inviteUuid: String?,
    @SerializedName("status")
    var status: String?,
    @SerializedName("member_display_name")
    var memberDisplayName: String?,
    @SerializedName("added_cards")
    var addedCards : ArrayList<String>?
)
