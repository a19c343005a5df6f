/*
 * Reports failures of the notification background task to Firebase analytics under one fixed event
 * name.
 */
package com.alipay.iap.android.loglite.t7;

import com.thoughtworks.ezlink.utils.FirebaseHelper;

import io.reactivex.functions.Consumer;

/** 1: the notification background task failed: the error is logged to analytics. */
public final class NotificationTaskErrorLogger implements Consumer<Throwable> {
    private final FirebaseHelper firebaseHelper;
    private final int kind;

    public NotificationTaskErrorLogger(FirebaseHelper firebaseHelper, int kind) {
        this.firebaseHelper = firebaseHelper;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        // String.valueOf turns a null message into the text "null", so errors without a message
        // are still logged.
        firebaseHelper.logErrorMessage("notification_background_task", String.valueOf(error.getMessage()));
    }
}
