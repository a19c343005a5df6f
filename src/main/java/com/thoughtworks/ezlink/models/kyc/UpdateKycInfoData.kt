/*
 * Holds the result of a KYC update as Gson maps it from snake_case JSON keys.
 */
package com.thoughtworks.ezlink.models.kyc

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so readers must handle any key the server leaves out.
 */
data class UpdateKycInfoData(
    @SerializedName("contact_id")
    val contactId: String?,
    @SerializedName("kyc_status")
    val kycStatus: String?,
    @SerializedName("kyc_rejection_reason")
    val kycRejectionReason: String?,
    @SerializedName("kyc_level")
    val kycLevel: String?,
    @SerializedName("approved")
    val approved: Boolean?,
    @SerializedName("duplicate_records")
    val duplicateRecords: Boolean?
)
