/*
 * Gson request body with can, sof_id and nric_fin required at construction; device_id is optional
 * and may be set afterwards.
 */
package com.thoughtworks.ezlink.models.atu

import com.google.gson.annotations.SerializedName

class AtuSOFRequest(@SerializedName("can") var can: String, @SerializedName("sof_id") var sofId: String, @SerializedName("nric_fin") var nricFin: String) {
    @JvmField
    @SerializedName("device_id")
    var deviceId: String? = null
}
