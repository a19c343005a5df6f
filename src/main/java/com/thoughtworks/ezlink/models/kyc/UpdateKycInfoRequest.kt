/*
 * Carries the KYC details sent in an update, and Gson names each property by its snake_case JSON
 * key.
 */
package com.thoughtworks.ezlink.models.kyc

import com.google.gson.annotations.SerializedName

/**
 * Properties are private, so callers can only build and serialize this object; optional arguments
 * left out are sent as empty strings.
 */
data class UpdateKycInfoRequest(
    @SerializedName("nric_fin")
    private val nric: String,
    @SerializedName("full_name")
    private var name:String?="",
    @SerializedName("nationality")
    private val nationality: String,
    @SerializedName("date_of_birth")
    private val dateOfBirth: String?="",
    @SerializedName("address")
    private val address: String,
    @SerializedName("gender")
    private val gender:String?="",
    @SerializedName("request_screening")
    private val requestScreening:String?="",
)
