/*
 * Request body pairing an email and a mobile number; isValid is true only when
 * StringUtils.isNotEmpty accepts both of them.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName
import com.thoughtworks.ezlink.utils.StringUtils

class VerifyIdentityRequest {
    @SerializedName("email")
    var email: String? = null

    @SerializedName("mobile")
    var mobile: String? = null

    val isValid: Boolean
        get() = StringUtils.isNotEmpty(email) && StringUtils.isNotEmpty(mobile)
}
