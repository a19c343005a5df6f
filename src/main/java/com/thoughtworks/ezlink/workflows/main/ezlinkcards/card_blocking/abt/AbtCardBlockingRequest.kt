/*
 * Request body that pairs a card's can with a transfer can, serialised by Gson under the
 * snake_case names given.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt

import com.google.gson.annotations.SerializedName

data class AbtCardBlockingRequest(
    @SerializedName("can")
    val can: String,
    @SerializedName("transfer_can")
    val transferCan: String,
)
