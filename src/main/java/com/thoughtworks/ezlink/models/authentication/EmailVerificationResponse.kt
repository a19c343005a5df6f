/*
 * Response holding the verification code that the JSON returns for an email check.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName

class EmailVerificationResponse (
    @SerializedName("verification_code")
    var verificationCode: String
)
