package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName

/**
 * Sends an email and a mobile number together. As a data class, it has generated equals, hashCode
 * and copy.
 */
data class RegistrationAvailabilityRequest(
    @SerializedName("email")
    val email: String,

    @SerializedName("mobile")
    val mobile: String
)
