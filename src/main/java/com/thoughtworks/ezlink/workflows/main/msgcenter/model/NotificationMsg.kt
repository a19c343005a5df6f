/*
 * An inbox message parsed from JSON, in which hasRead is the only var.
 */
package com.thoughtworks.ezlink.workflows.main.msgcenter.model

import com.google.gson.annotations.SerializedName

/** One message of the inbox. */
data class NotificationMsg(
    @SerializedName("message_id") val messageId: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("has_read") var hasRead: Boolean = false,
    @SerializedName("bonus_notification_id") val bonusNotificationId: String? = null,
    @SerializedName("marketing_notification_id") val marketingNotificationId: String? = null,
) {
    /**
     * Mutates in place, and because equality covers every field, the message then no longer equals
     * a copy taken before the call.
     */
    fun markAsRead() {
        hasRead = true
    }
}
