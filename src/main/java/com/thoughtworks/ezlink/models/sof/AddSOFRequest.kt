/*
 * Request body for adding a payment source, built only inside this module from a Stripe source id,
 * reference number and card expiry, plus an optional device id and 3DS type.
 */
package com.thoughtworks.ezlink.models.sof

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddSOFRequest internal constructor(
    @SerializedName("stripe_source_id")
    var stripeSourceId: String,

    @SerializedName("ref_no")
    var refNo: String,

    @SerializedName("card_expiry")
    var expiryDate: String
) {

    @Expose(serialize = false, deserialize = false)
    @JvmField
    var threeDsType: String? = null

    @SerializedName("device_id")
    @JvmField
    var deviceId: String? = null
}
