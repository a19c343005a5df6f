package com.alipay.iap.android.loglite.t7;

import android.app.Activity;

import com.thoughtworks.ezlink.models.notification.NotificationData;
import com.thoughtworks.ezlink.workflows.notification.NotificationHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A notification dialog's action. 0: the refund dialog's button runs its action (second argument:
 * the action name); 1: dismissing a message marks it read when it asks to be.
 */
public final class a implements Function0<Unit> {
    private final int kind;
    private final Activity activity;
    private final Object argument;

    public a(int kind, Activity activity, Object argument) {
        this.kind = kind;
        this.activity = activity;
        this.argument = argument;
    }

    @Override
    public Unit invoke() {
        if (kind == 0) {
            NotificationData data = new NotificationData();
            data.positiveAction = (String) argument;
            data.needMarkRead = false;
            NotificationHelper.handleNotificationAction(activity, data, null);
        } else if (((NotificationData) argument).needMarkRead) {
            NotificationHelper.markAsRead(activity);
        }
        return Unit.INSTANCE;
    }
}
