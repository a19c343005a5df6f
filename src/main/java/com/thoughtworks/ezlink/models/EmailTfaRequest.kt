/*
 * Gson request body pairing an email and one-time code with a mobile number and a TFA on/off flag.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

data class EmailTfaRequest(
    @SerializedName("email") val email: String,
    @SerializedName("otp") val otp: String,
    @SerializedName("mobile") val mobile: String,
    @SerializedName("tfa_status") val tfaStatus: Boolean
)
