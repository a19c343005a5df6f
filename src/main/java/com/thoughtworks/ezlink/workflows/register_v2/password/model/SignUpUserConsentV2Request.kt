package com.thoughtworks.ezlink.workflows.register_v2.password.model

import com.google.gson.annotations.SerializedName

/** Sign-up (v2) that also records the user's consent. */
data class SignUpUserConsentV2Request(
    @SerializedName("email") val email: String?,
    @SerializedName("mobile") val mobile: String?,
    @SerializedName("password") val password: String?,
    @SerializedName("device_id") val deviceId: String?,
    @SerializedName("device_name") val deviceName: String?,
    @SerializedName("consent") val consent: Boolean,
)
