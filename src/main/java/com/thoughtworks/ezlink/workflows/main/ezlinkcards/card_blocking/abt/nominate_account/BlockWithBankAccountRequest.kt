/*
 * Gson-serialised request that pairs the card's can with the chosen bank number and the entered
 * account number.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_account

import com.google.gson.annotations.SerializedName

internal data class BlockWithBankAccountRequest (
    @SerializedName("can") val can: String,
    @SerializedName("bank_number") val bankNumber: String,
    @SerializedName("account_number") val accountNumber: String
)
