package com.alipay.iap.android.loglite.dispatch4;

import android.app.Activity;

import com.thoughtworks.ezlink.models.notification.NotificationData;
import com.thoughtworks.ezlink.workflows.notification.NotificationHelper;

/** 26: a push message arrived while [activity] is shown: it is handled there (dialog or screen). */
public final class HandleNotificationRunnable implements Runnable {
    private final int kind;
    private final Activity activity;
    private final NotificationData data;

    public HandleNotificationRunnable(int kind, Activity activity, NotificationData data) {
        this.kind = kind;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        NotificationHelper.handleNotification(activity, data, false);
    }
}
