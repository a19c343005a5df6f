package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName

/**
 * Response holding only the new access token, which is null when the JSON lacks it.
 */
class RefreshTokenResponse {
    @SerializedName("access_token")
    @JvmField
    var accessToken: String? = null
}
