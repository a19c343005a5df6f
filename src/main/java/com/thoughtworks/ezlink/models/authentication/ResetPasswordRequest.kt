/*
 * Gson body pairing a new password with the verification code that authorizes the reset.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName

class ResetPasswordRequest(
    @SerializedName("new_password")
    val newPassword: String,
    @SerializedName("verification_code")
    val verificationCode: String
)
