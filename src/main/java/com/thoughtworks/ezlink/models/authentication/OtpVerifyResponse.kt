package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName

/**
 * Response whose verification code stays null when the JSON omits it.
 */
class OtpVerifyResponse {
    @SerializedName("verification_code")
    var verificationCode: String? = null
}
