package com.alipay.iap.android.loglite.t0;

import com.thoughtworks.ezlink.base.functors.Action0;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * 20: the legacy FWD form ignores the NRIC losing focus; 15: the notification background task,
 * which has nothing left to do and ends at once.
 */
public final class a implements Action0, SingleOnSubscribe<Object> {
    private final int type;

    public a(int type) {
        this.type = type;
    }

    @Override
    public void apply() {
    }

    @Override
    public void subscribe(SingleEmitter<Object> emitter) {
        emitter.onSuccess(Boolean.TRUE);
    }
}
