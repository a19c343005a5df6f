/*
 * Gson request body for the two-factor step, holding the email or mobile target plus the otp and
 * verification code under their annotated keys.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class TfaRequest{
    @SerializedName("email")
    @JvmField
    var email:String? = null

    @SerializedName("mobile")
    @JvmField
    var mobile:String? = null

    @SerializedName("otp")
    var otp:String? = null

    @SerializedName("verification_code")
    var verificationCode:String? = null
}
