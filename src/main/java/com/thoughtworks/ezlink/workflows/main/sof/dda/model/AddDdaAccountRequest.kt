/*
 * Gson request body carrying an account's masked number and tokenized number under snake_case JSON
 * keys.
 */
package com.thoughtworks.ezlink.workflows.main.sof.dda.model

import com.google.gson.annotations.SerializedName

data class AddDdaAccountRequest(

    @field:SerializedName("masked_account_no")
    val maskedAccountNo: String,

    @field:SerializedName("tokenized_account_no")
    val tokenizedAccountNo: String
)
