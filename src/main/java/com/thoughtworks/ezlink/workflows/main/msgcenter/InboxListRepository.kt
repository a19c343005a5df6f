package com.thoughtworks.ezlink.workflows.main.msgcenter

import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.workflows.main.msgcenter.model.InboxPopUpData
import com.thoughtworks.ezlink.workflows.main.msgcenter.model.InboxUnreadResponse
import com.thoughtworks.ezlink.workflows.main.msgcenter.model.NotificationMsg
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await

/**
 * Each suspend call turns the awaited data source result into a Result, so callers get failures as
 * Result.Error instead of an exception. The stack trace is still printed.
 */
class InboxListRepository(private val dataSource: DataSource) {

    suspend fun fetchInboxUnread(): Result<InboxUnreadResponse> =
        try {
            Result.Success(dataSource.fetchLatestTopUp().await())
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Error(e)
        }

    suspend fun fetchLatestNotifications(): Result<List<NotificationMsg>> =
        try {
            Result.Success(dataSource.fetchUserCards().await())
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Error(e)
        }

    suspend fun markNotificationsRead(messageId: Int): Result<*> =
        try {
            Result.Success(dataSource.markNotificationsRead(messageId).await())
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Error(e)
        }

    /**
     * Collectors always see Loading first, then Success or Error. catch is placed after flow, so
     * it handles failures from the request but not exceptions thrown by the collector.
     * fetchInboxPopUpData follows the same pattern.
     */
    fun fetchBonusPopupData(id: String): Flow<Result<InboxPopUpData>> {
        return flow {
            emit(Result.Loading)
            emit(Result.Success(dataSource.fetchInboxCashBonusPopUpData(id).await()))
        }.catch { emit(Result.Error(it)) }
    }

    fun fetchInboxPopUpData(id: String): Flow<Result<InboxPopUpData>> {
        return flow {
            emit(Result.Loading)
            emit(Result.Success(dataSource.fetchInboxMarketingNotificationPopUpData(id).await()))
        }.catch { emit(Result.Error(it)) }
    }
}
