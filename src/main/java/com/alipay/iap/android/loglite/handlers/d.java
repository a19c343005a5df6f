package com.alipay.iap.android.loglite.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.thoughtworks.ezlink.base.functors.Action0;

/** 15: the refund dialog's service number was tapped: the dialer opens with it. */
public final class d implements Action0 {
    private final int kind;
    private final String number;
    private final Activity activity;

    public d(int kind, String number, Activity activity) {
        this.kind = kind;
        this.number = number;
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
