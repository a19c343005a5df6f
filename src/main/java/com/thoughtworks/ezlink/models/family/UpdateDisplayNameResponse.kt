/*
 * Gson maps the reply to a display-name update into group, contact and member fields, with is_hof
 * read as a Boolean.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

/**
 * mobile_no binds to an Int here, so its JSON value must parse as an integer.
 */
data class UpdateDisplayNameResponse(
    @SerializedName("group_uuid") val groupUuid: String,
    @SerializedName("mobile_no") val mobileNo: Int,
    @SerializedName("contact_id") val contactId: String,
    @SerializedName("member_display_name") val memberDisplayName: String,
    @SerializedName("is_hof") val isHof: Boolean,
)
