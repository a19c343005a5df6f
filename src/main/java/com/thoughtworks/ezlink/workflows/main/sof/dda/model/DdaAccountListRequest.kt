/*
 * Gson request body carrying a single auth code under auth_code.
 */
package com.thoughtworks.ezlink.workflows.main.sof.dda.model

import com.google.gson.annotations.SerializedName

data class DdaAccountListRequest(

    @field:SerializedName("auth_code")
    val authCode: String,
)
