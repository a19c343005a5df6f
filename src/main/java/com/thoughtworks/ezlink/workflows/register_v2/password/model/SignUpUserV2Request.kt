package com.thoughtworks.ezlink.workflows.register_v2.password.model

import com.google.gson.annotations.SerializedName

/** Sign-up (v2) with the password chosen by the user. */
data class SignUpUserV2Request(
    @SerializedName("email") val email: String?,
    @SerializedName("mobile") val mobile: String?,
    @SerializedName("password") val password: String?,
    @SerializedName("device_id") val deviceId: String?,
    @SerializedName("device_name") val deviceName: String?,
)
