/*
 * Gson maps the reply's block_and_nominate_successful flag into a single Boolean.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_account

import com.google.gson.annotations.SerializedName

internal data class BlockWithBankAccountResponse (
    @SerializedName("block_and_nominate_successful") val blockAndNominateSuccessful: Boolean
)
