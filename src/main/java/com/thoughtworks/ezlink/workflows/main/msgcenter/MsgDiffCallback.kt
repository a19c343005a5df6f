package com.thoughtworks.ezlink.workflows.main.msgcenter

import androidx.recyclerview.widget.DiffUtil
import com.thoughtworks.ezlink.workflows.main.msgcenter.model.NotificationMsg

/** Messages are the same item when their ids match, and unchanged when all fields match. */
class MsgDiffCallback : DiffUtil.ItemCallback<NotificationMsg>() {
    override fun areItemsTheSame(oldItem: NotificationMsg, newItem: NotificationMsg) = oldItem.messageId == newItem.messageId

    override fun areContentsTheSame(oldItem: NotificationMsg, newItem: NotificationMsg) = oldItem == newItem
}
