package com.alipay.iap.android.loglite.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.thoughtworks.ezlink.base.functors.Action0;
import com.thoughtworks.ezlink.base.functors.Func0;

/** 15: the refund dialog's service number was tapped: the dialer opens with it. */
public final class d implements Action0, Func0 {
    private final int kind;
    private final String number;
    private final Activity activity;

    public d(int kind, String number, Activity activity) {
        this.kind = kind;
        this.number = number;
        this.activity = activity;
    }

    /** Kind 10: a card read from the tap guide (the intent is the reader's result). */
    public d(int kind, Activity activity, Intent result) {
        this(kind, (String) null, activity);
    }

    /** True when a detected card opens straight away: the user asked for it on the tap guide. */
    public boolean g() {
        return kind == 10;
    }

    @Override
    public Object execute() {
        return g();
    }

    @Override
    public void apply() {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
