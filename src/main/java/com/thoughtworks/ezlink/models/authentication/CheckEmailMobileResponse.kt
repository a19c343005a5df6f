/*
 * Parses a message and a three-level result from JSON. Either field stays null when the JSON lacks
 * it.
 */
package com.thoughtworks.ezlink.models.authentication

import com.google.gson.annotations.SerializedName

class CheckEmailMobileResponse {

    @SerializedName("message")
    @JvmField
    var msg: String? = null

    @SerializedName("result")
    @JvmField
    var result: MobileEmailCheckResult? = null

    enum class MobileEmailCheckResult {
        ERROR,
        WARNING,
        SUCCESS,
    }
}
