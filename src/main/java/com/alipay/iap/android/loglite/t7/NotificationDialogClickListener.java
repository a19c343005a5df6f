package com.alipay.iap.android.loglite.t7;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/** A notification dialog's button (0 positive, 1 negative, 2 neutral, 3 single action): runs its action. */
public final class NotificationDialogClickListener implements DialogInterface.OnClickListener {
    private final int kind;
    private final Function0<?> action;

    public NotificationDialogClickListener(int kind, Function0<?> action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.invoke();
    }
}
