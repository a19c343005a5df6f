/*
 * Response model for one named setting and its string value.
 */
package com.thoughtworks.ezlink.models.notification

import com.google.gson.annotations.SerializedName

class NotificationSettingsResponse {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("value")
    var value: String? = null

}
