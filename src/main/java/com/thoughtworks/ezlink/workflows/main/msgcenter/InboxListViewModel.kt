package com.thoughtworks.ezlink.workflows.main.msgcenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.thoughtworks.ezlink.base.kotlin.SingleLiveEvent
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.data.source.eventbus.BadgeEvent
import com.thoughtworks.ezlink.utils.EventBus
import com.thoughtworks.ezlink.workflows.main.msgcenter.model.InboxPopUpData
import com.thoughtworks.ezlink.workflows.main.msgcenter.model.NotificationMsg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InboxListViewModel(
    private val repository: InboxListRepository,
    private val eventBus: EventBus
) : ViewModel() {

    val refreshTrigger = SingleLiveEvent<Unit>()
    val msgResultData: LiveData<Result<List<NotificationMsg>>> =
        refreshTrigger.switchMap {
            liveData(Dispatchers.IO) {
                emit(Result.Loading)
                val result = repository.fetchLatestNotifications()
                if (result is Result.Success) {
                    updateBadge(result.data)
                }
                emit(result)
            }
        }

    val popUpTrigger = SingleLiveEvent<NotificationMsg>()
    val inboxPopUpDataLiveData = popUpTrigger.switchMap { msg ->
        if (msg.bonusNotificationId.isNullOrEmpty().not()) {
            val data = repository.fetchBonusPopupData(msg.bonusNotificationId!!).asLiveData(Dispatchers.IO)
            data.map {
                if (it is Result.Success) {
                    it.data.setDate(msg.date)
                }
                it
            }
        } else if (msg.marketingNotificationId.isNullOrEmpty().not()) {
            val data =
                repository.fetchInboxPopUpData(msg.marketingNotificationId!!).asLiveData(Dispatchers.IO)
            data.map {
                if (it is Result.Success) {
                    it.data.setDate(msg.date)
                }
                it
            }
        } else {
            MutableLiveData(
                Result.Success(
                    InboxPopUpData(
                        title = msg.title,
                        date = msg.date,
                        displayType = "SHOW_DETAIL",
                        body = msg.content
                    )
                )
            )
        }
    }

    val inboxMessages = MediatorLiveData<List<NotificationMsg>>()

    var hasUnread: Boolean = false

    init {
        inboxMessages.value = emptyList()
        inboxMessages.addSource(msgResultData) { result ->
            if (result is Result.Success) {
                inboxMessages.value = result.data
            }
        }
        eventBus.subscribe(UnreadCountListener(this))
        refreshTrigger.value = Unit
    }

    fun updateBadge(result: List<NotificationMsg>) {
        val unread = result.any { it.hasRead.not() }
        eventBus.subject.onNext(BadgeEvent(unread))
    }

    fun fetchInboxUnreadCount() {
        viewModelScope.launch {
            when (val result = withContext(Dispatchers.IO) { repository.fetchInboxUnread() }) {
                is Result.Success -> eventBus.subject.onNext(
                    BadgeEvent(
                        result.data.unreadCount > 0
                    )
                )
                is Result.Error -> {
                }
                is Result.Loading -> {
                }
            }
        }
    }

    fun markAsRead(notificationMsg: NotificationMsg) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.markNotificationsRead(notificationMsg.messageId)
            }
        }
    }

    override fun onCleared() {
        val unreadCountListener = UnreadCountListener(this)
        eventBus.unsubscribe(unreadCountListener)
        inboxMessages.removeSource(msgResultData)
    }
}
