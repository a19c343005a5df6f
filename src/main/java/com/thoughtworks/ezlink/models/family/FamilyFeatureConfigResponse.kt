/*
 * Gson-mapped limits for groups, members, cards and invitation lifetime.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

data class FamilyFeatureConfigResponse(
    @SerializedName("user_max_no_of_group")
    val userMaxNoOfGroup: String,
    @SerializedName("group_max_no_of_member")
    val groupMaxNoOfMember: String,
    @SerializedName("cards_max_no_of_abt_can")
    val cardsMaxNoOfAbtCan: String,
    @SerializedName("invite_exists_days")
    val inviteExistsDays: String
)
