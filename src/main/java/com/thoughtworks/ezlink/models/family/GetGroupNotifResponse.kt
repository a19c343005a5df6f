/*
 * Holds a notification's message, integer level and UUID, as Gson parses them from snake_case
 * keys.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

data class GetGroupNotifResponse(
        @SerializedName("message") val message: String,
        @SerializedName("notification_level") val notificationLevel: Int,
        @SerializedName("notification_uuid") val notificationUuid: String
)
