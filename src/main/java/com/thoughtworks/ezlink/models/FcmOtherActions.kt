/*
 * Gson model for a keyed action; shareData is nullable and may be absent from the JSON.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

data class FcmOtherActions(
    @SerializedName("key") val key: String,
    @SerializedName("action") val action: String,
    @SerializedName("shareData") val shareData: FcmShareData?
)
