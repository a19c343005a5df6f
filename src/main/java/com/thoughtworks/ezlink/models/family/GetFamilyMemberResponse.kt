/*
 * Maps one family member record from JSON through Gson, pairing each snake_case key with a
 * camelCase property.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

/**
 * Properties are vals with no defaults, so each instance is fixed once it is constructed.
 */
data class GetFamilyMemberResponse(
    @SerializedName("card_count")
    val cardCount: Int,
    @SerializedName("invite_expiry_in")
    val inviteExpiryIn: Int,
    @SerializedName("invite_uuid")
    val inviteUuid: String,
    @SerializedName("is_hof")
    val isHof: Boolean,
    @SerializedName("member_display_name")
    val memberDisplayName: String,
    @SerializedName("mobile_no")
    val mobileNo: String,
    @SerializedName("status")
    val status: String
)
