/*
 * Request body of four required strings sent as enc_first_last, enc_random_key, ref_no and crc;
 * only this module can construct it.
 */
package com.thoughtworks.ezlink.models.sof

import com.google.gson.annotations.SerializedName

class PanFirstSixLastFourRequest internal constructor(
    @SerializedName("enc_first_last")
    var encFirstLast: String,
    @SerializedName("enc_random_key")
    var encRandomKey: String,
    @SerializedName("ref_no")
    var refNo: String,
    @SerializedName("crc")
    var crc: String
)
