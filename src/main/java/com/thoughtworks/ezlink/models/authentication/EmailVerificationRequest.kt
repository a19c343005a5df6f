/*
 * Request body pairing an email address with an OTP; neither can be null.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName

class EmailVerificationRequest (
    @SerializedName("email")
    var email: String,

    @SerializedName("otp")
    var otp: String
)
