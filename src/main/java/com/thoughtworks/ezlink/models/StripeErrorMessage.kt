/*
 * Gson model that reads a nullable error message from the "error_message" key.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

data class StripeErrorMessage(
    @SerializedName("error_message")
    val errorMsg: String?
)
