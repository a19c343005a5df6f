/*
 * Carries the notification UUID that Gson serializes as notification_uuid.
 */
package com.thoughtworks.ezlink.models.family

import com.google.gson.annotations.SerializedName

data class MemberReadNotifRequest(
    @SerializedName("notification_uuid") val notificationUuid: String
)
