/*
 * Gson-mapped reply to a read-notification request, echoing the notification UUID with a message
 * and an integer level.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

data class MemberReadNotifResponse(
    @SerializedName("notification_uuid") val notificationUuid: String,
    @SerializedName("message") val message: String,
    @SerializedName("notification_level") val notificationLevel: Int
)
