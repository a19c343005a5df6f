/*
 * Request body carrying a mobile number and an OTP; neither can be null.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName

class ChangeMobileRequest(
    @SerializedName("mobile")
    @JvmField
    val mobile: String,

    @SerializedName("otp")
    val otp: String
)
