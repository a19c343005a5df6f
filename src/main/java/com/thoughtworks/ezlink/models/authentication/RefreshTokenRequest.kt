package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName

/**
 * Request body with an access token, client id and refresh token. All three are nullable and
 * default to null.
 */
class RefreshTokenRequest(
    @SerializedName("access_token")
    public var accessToken: String? = null,

    @SerializedName("client_id")
    var clientId: String? = null,

    @SerializedName("refresh_token")
    var refreshToken: String? = null
)
