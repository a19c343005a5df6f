package com.thoughtworks.ezlink.workflows.notification

import android.content.Context
import com.thoughtworks.ezlink.data.source.DataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/**
 * Does notification work in the background (e.g. marking notifications read) with the app's
 * data source; one is made per use by AppComponent.notificationWorker().
 */
class NotificationWorker(val context: Context, val dataSource: DataSource) {

    /** Marks the user's latest marketing messages read ([hasRead]) on the server; a failure is dropped. */
    suspend fun markNotificationStatusAsRead(hasRead: Boolean) {
        runCatching { dataSource.updateAccountFlag(hasRead).await() }
    }

    /** [markNotificationStatusAsRead] started off the main thread; returns at once. */
    fun markNotificationStatusAsReadInBackground(hasRead: Boolean): Job =
        CoroutineScope(Dispatchers.IO).launch { markNotificationStatusAsRead(hasRead) }
}
