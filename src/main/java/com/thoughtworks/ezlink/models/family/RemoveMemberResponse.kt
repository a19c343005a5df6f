/*
 * Gson-mapped reply to removing a member: mobile number, display name, and the deleted_cards list
 * of strings.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

data class RemoveMemberResponse(
    @SerializedName("mobile_no") val mobileNo: String,
    @SerializedName("member_display_name") val memberDisplayName: String,
    @SerializedName("deleted_cards") val deletedCards: List<String>
)
