/*
 * Response body that Gson reads into a single flag, true when the block-and-nominate call
 * succeeded.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt

import com.google.gson.annotations.SerializedName

data class AbtCardBlockingResponse(
    /**
     * {
     *     "block_and_nominate_successful": true
     * }
     */
    @SerializedName("block_and_nominate_successful")
    val blockAndNominateSuccessful: Boolean
)
