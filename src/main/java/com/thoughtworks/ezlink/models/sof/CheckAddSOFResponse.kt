/*
 * Response saying whether adding a payment source is validated, with a message and code;
 * isValidated stays false if absent.
 */
package com.thoughtworks.ezlink.models.sof

import com.google.gson.annotations.SerializedName

class CheckAddSOFResponse {

    @SerializedName("validated")
    var isValidated = false

    @SerializedName("message")
    var addSOFLimitationMessage: String? = null

    @SerializedName("code")
    @JvmField
    var addSOFLimitationCode: String? = null
}
