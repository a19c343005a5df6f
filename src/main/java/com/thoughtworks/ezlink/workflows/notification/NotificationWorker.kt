package com.thoughtworks.ezlink.workflows.notification

import android.content.Context
import com.thoughtworks.ezlink.data.source.DataSource

/**
 * Does notification work in the background (e.g. marking notifications read) with the app's
 * data source; one is made per use by AppComponent.notificationWorker().
 */
class NotificationWorker(val context: Context, val dataSource: DataSource)
