/*
 * Request body with a mobile number and an OTP; either may be left null.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName

class MobileVerificationRequest(
    @SerializedName("mobile") var mobile: String? = null,
    @SerializedName("otp") var otp: String? = null
)
