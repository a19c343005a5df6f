package com.thoughtworks.ezlink.workflows.main.msgcenter

import com.thoughtworks.ezlink.data.source.eventbus.NotificationArriveEvent
import com.thoughtworks.ezlink.utils.EventBus

/**
 * A pushed message arrived: the inbox badge is fetched again. Equal for the same view model, so
 * a new instance unsubscribes the one subscribed before.
 */
data class UnreadCountListener(private val viewModel: InboxListViewModel) : EventBus.Listener {
    override fun onEvent(event: Any?) {
        if (event is NotificationArriveEvent) {
            viewModel.fetchInboxUnreadCount()
        }
    }
}
