/*
 * Describes one bank the user can nominate, mapped by Gson from JSON fields.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_account

import com.google.gson.annotations.SerializedName

/**
 * bankName is the dropdown title; maxNumber and minNumber carry the account number length bounds
 * from the bank_acct_num fields.
 */
data class BlockNominateBank(
    @SerializedName("bank_name") val bankName: String,
    @SerializedName("bank_number") val bankNumber: String,
    @SerializedName("bank_acct_num_max") val maxNumber: Int,
    @SerializedName("bank_acct_num_min")val minNumber: Int
)
