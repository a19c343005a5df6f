/*
 * Gson request body choosing which of three channels (phone, SMS, email) are enabled, with an
 * nric_fin string; every flag starts false.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

class FwdActiveRequest {
    @JvmField
    @SerializedName("fwd_phone")
    var isFwdPhone: Boolean = false

    @JvmField
    @SerializedName("fwd_sms")
    var isFwdSms: Boolean = false

    @JvmField
    @SerializedName("fwd_email")
    var isFwdEmail: Boolean = false

    @JvmField
    @SerializedName("nric_fin")
    var nricFin: String? = null
}
