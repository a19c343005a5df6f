/*
 * Gson response model that exposes the returned contact_id as a public Java field.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class VerifyIdentityResponse {
    @SerializedName("contact_id")
    @JvmField
    var contactId: String? = null
}
