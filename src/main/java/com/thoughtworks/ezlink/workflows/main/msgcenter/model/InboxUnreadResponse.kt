/*
 * Holds the inbox's unread count, zero when the field is absent.
 */
package com.thoughtworks.ezlink.workflows.main.msgcenter.model

import com.google.gson.annotations.SerializedName

data class InboxUnreadResponse(@SerializedName("unread_count") val unreadCount: Int = 0)
