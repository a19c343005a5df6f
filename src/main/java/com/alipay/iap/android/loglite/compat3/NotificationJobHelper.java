/*
 * Static wrappers around Android 8.0 (API 26) calls: two set battery and storage requirements on a
 * caller's JobInfo.Builder, and two look up or build the notification channel with id
 * fcm_fallback_notification_channel.
 */
package com.alipay.iap.android.loglite.compat3;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;

public abstract class NotificationJobHelper {

    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean bl) {
        builder.setRequiresBatteryNotLow(bl);
    }

    public static void requireStorageNotLow(JobInfo.Builder builder, boolean bl) {
        builder.setRequiresStorageNotLow(bl);
    }

    public static NotificationChannel getFcmFallbackChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createFcmFallbackChannel(String name) {
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT; the channel is only built here,
        // and the caller must still register it with a NotificationManager.
        return new NotificationChannel("fcm_fallback_notification_channel", name, 3);
    }
}
