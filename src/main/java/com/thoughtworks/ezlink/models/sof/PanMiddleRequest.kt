/*
 * Request body of three required strings, enc_middle, enc_random_key and card expiry,
 * constructible only within this module.
 */
package com.thoughtworks.ezlink.models.sof

import com.google.gson.annotations.SerializedName

class PanMiddleRequest internal constructor(
    @SerializedName("enc_middle")
    var encMiddle: String,
    @SerializedName("enc_random_key")
    var encRandomKey: String,
    @SerializedName("card_expiry")
    var cardExpiry: String
)
