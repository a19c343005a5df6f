/*
 * Gson model holding a share type and the message to share.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

data class FcmShareData(
    @SerializedName("shareType") val shareType: String,
    @SerializedName("shareMessage") val shareMessage: String
)
