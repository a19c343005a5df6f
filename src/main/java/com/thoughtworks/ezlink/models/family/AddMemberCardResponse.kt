/*
 * Gson-mapped result for one added card, carrying a nullable sub code and message.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

data class AddMemberCardResponse(
    @SerializedName("card")
    val card: String?,
    @SerializedName("sub_code")
    val subCode: Int?,
    @SerializedName("sub_message")
    val subMessage: String?
)
