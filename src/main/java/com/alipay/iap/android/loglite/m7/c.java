package com.alipay.iap.android.loglite.m7;

import com.thoughtworks.ezlink.workflows.main.ezpay.detail.view_model.PinItemDecoration;

import io.reactivex.functions.Consumer;

/**
 * 12: the EZ-Pay detail list pins its transactions label; 16 and 17: the result and the error of
 * the notification background task, which need no handling.
 */
public final class c implements PinItemDecoration.Pinable, Consumer<Object> {
    private final int kind;

    public c(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
    }
}
