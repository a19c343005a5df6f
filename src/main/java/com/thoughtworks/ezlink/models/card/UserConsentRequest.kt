/*
 * Request body carrying a consent status, with consentType set to TRANSIT_HISTORY unless given.
 */
package com.thoughtworks.ezlink.models.card

import com.google.gson.annotations.SerializedName

data class UserConsentRequest(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("consent_type")
    val consentType: String = "TRANSIT_HISTORY"
)
