/*
 * Holds a validation status and a message parsed from JSON, both defaulting to empty. The
 * companion constants name two of the possible status strings.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName

class BiometricPwdResponse(
    @SerializedName("validate_status")
    var validate_status: String = "",

    @SerializedName("message")
    var message: String = ""
) {
    companion object {
        const val AUTHENTICATED = "AUTHENTICATED"
        const val LOCKED = "LOCKED"
    }
}
