/*
 * Request body like FwdActiveRequest, but its channel flags are serialised under *_channel_enabled
 * keys, and it adds birthday and address strings.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

class FwdActiveRequestV2 {
    /**
     * The property names match FwdActiveRequest, and only the JSON keys differ.
     */
    @JvmField
    @SerializedName("phone_channel_enabled")
    var isFwdPhone: Boolean = false

    @JvmField
    @SerializedName("sms_channel_enabled")
    var isFwdSms: Boolean = false

    @JvmField
    @SerializedName("email_channel_enabled")
    var isFwdEmail: Boolean = false

    @JvmField
    @SerializedName("nric_fin")
    var nricFin: String? = null

    @JvmField
    @SerializedName("birthday")
    var birthday: String? = null

    @JvmField
    @SerializedName("address")
    var address: String? = null
}
