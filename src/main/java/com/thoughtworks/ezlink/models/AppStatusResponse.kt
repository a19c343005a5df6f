/*
 * Gson model of the app-status reply. Each Boolean defaults to false, so a missing flag reads as
 * no update and not merged. Missing strings stay null.
 */
package com.thoughtworks.ezlink.models

import com.google.gson.annotations.SerializedName

/** The app's update state as the server sees this version. */
class AppStatusResponse {
    @SerializedName("force_update")
    var isForceUpdate: Boolean = false

    @SerializedName("normal_update")
    var isNormalUpdate: Boolean = false

    @SerializedName("latest_version")
    var latestVersion: String? = null

    @SerializedName("update_desc")
    var updateDesc: String? = null

    @SerializedName("ezl_tl_merged")
    var ezlTlMerged: Boolean = false
}
