/*
 * Gson-mapped result of adding a member; every field is nullable, so missing JSON keys arrive as
 * null.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

data class AddFamilyMemberResponse(
    @SerializedName("is_uma_user")
    val isUmaUser: Boolean?,
    @SerializedName("mobile_no")
    val mobileNo: Int?,
    @SerializedName("sub_code")
    val subCode: Int?,
    @SerializedName("sub_message")
    val subMessage: String?
)
