/*
 * Holds the account-check reply Gson builds from JSON; absent keys leave fields null.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.model

import com.google.gson.annotations.SerializedName

data class CheckAccountResponse(
    @SerializedName("mobile") val mobile: String?,
    @SerializedName("contact_id") val contactId: String?,
    @SerializedName("uma_registered") val umaRegistered: Boolean?,
)
