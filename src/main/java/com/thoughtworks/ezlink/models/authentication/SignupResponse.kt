/*
 * Gson target for the sign-up reply, holding access and refresh tokens, the user-type flag, the
 * NRIC/FIN and the client id. Because field initializers set the defaults, a missing flag stays
 * false.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class SignupResponse {
    @SerializedName("access_token")
    @JvmField
    var token: String? = null

    @SerializedName("refresh_token")
    @JvmField
    var refreshToken: String? = null

    @SerializedName("is_ezl3_user")
    @JvmField
    var isEzl3User: Boolean = false

    @SerializedName("nric_fin")
    @JvmField
    var nricOrFin: String? = null

    @SerializedName("client_id")
    @JvmField
    var clientId: String? = null
}
