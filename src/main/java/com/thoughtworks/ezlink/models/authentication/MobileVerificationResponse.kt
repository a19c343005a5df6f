/*
 * Response holding the verification code returned for a mobile check.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName

class MobileVerificationResponse(
    @SerializedName("verification_code")
    var verificationCode: String
)
