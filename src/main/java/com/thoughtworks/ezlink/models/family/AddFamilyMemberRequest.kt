/*
 * Gson request body adding members, given as Int mobile numbers, to one group.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

data class AddFamilyMemberRequest (
    @SerializedName("group_uuid")
    val groupUuid: String,
    @SerializedName("mobile_no")
    val mobileNo: List<Int>
)
