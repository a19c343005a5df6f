package com.alipay.iap.android.loglite.t0;

import com.thoughtworks.ezlink.base.functors.Action0;

/** A callback that does nothing (e.g. 20: the legacy FWD form ignores the NRIC losing focus). */
public final class a implements Action0 {
    private final int type;

    public a(int type) {
        this.type = type;
    }

    @Override
    public void call() {
    }
}
