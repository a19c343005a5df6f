/*
 * Gson target for the masked mobile number returned after an OTP is sent.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class SendOtpNricResponse {
    @SerializedName("masked_mobile_number")
    @JvmField
    var maskedMobileNumber: String? = null
}
