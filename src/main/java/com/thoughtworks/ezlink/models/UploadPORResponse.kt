package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

/** Answer to a proof-of-residence upload. */
class UploadPORResponse {
    @SerializedName("status")
    var status: String? = null
}
