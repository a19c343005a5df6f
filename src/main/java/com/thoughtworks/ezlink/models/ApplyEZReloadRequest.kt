package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

/** Applying or updating auto top-up (EZ-Reload) of a card from a source of funds. */
class ApplyEZReloadRequest {
    @SerializedName("can")
    @JvmField
    var can: String? = null

    @SerializedName("sof_id")
    @JvmField
    var sofId: String? = null

    @SerializedName("device_id")
    @JvmField
    var deviceId: String? = null

    @SerializedName("pin")
    @JvmField
    var pin: String? = null
}
