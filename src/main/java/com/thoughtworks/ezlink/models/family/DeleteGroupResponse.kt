/*
 * Gson-mapped body holding a group's uuid and whether it is active.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

data class DeleteGroupResponse(
    @SerializedName("group_uuid")
    val groupUuid: String,
    @SerializedName("is_active")
    val isActive: Boolean
)
