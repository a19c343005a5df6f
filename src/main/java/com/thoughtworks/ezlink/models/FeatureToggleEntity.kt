/*
 * Gson model of one feature toggle, read through isOn, isOff and a data map of string settings.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

class FeatureToggleEntity {

    /**
     * The comparison is case-sensitive, and a null or any other status leaves both isOn and isOff
     * false.
     */
    val isOn: Boolean
        get() = "ON" == status

    val isOff: Boolean
        get() = "OFF" == status

    @JvmField
    @SerializedName("name")
    var name: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("data")
    var data: Map<String, String>? = null
        get() {
            // A missing data key yields an empty HashMap, stored on first read, so this getter
            // never returns null.
            if (field == null) {
                field = HashMap()
            }
            return field
        }

    @SerializedName("version")
    var version = 0
}
