/*
 * Wraps an update reply as a code, a message, an error list and the UpdateKycInfoData payload,
 * each nullable.
 */
package com.thoughtworks.ezlink.models.kyc

import com.google.gson.annotations.SerializedName

data class UpdateKycInfoResponse(
    @SerializedName("code")
    val code: String?,
    @SerializedName("data")
    val data: UpdateKycInfoData?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("error")
    val error: List<String>?
)
