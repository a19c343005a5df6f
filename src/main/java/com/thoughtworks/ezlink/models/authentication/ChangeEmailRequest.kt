/*
 * Request body carrying an email address and an OTP; neither can be null.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName

class ChangeEmailRequest(
    @SerializedName("email")
    @JvmField
    val email: String,

    @SerializedName("otp")
    val otp: String
)
