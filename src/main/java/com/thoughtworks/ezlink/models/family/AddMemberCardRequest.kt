/*
 * Gson request body attaching the listed card strings to one group.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

data class AddMemberCardRequest(
    @SerializedName("cards")
    val cards: List<String>,
    @SerializedName("group_uuid")
    val groupUuid: String
)
