/*
 * Receives the client secret and source id from a pre-authorization JSON response.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

class PreAuthResponse {
    @JvmField
    @SerializedName("client_secret")
    var clientSecret: String? = null

    @JvmField
    @SerializedName("source_id")
    var sourceId: String? = null
}
