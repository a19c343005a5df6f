package com.alipay.iap.android.loglite.l3;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.Subject;

/**
 * Tells the SOF / EZ-Pay change subject that a change of the given kind succeeded, so that the
 * lists built on it fetch again.
 */
public final class ChangeEventNotifier implements Consumer {
    private static final String[] CHANGES = {
            "ezpay_updated", "ezpay_refresh", "sof_primary", "ezpay_registered", "sof_removed",
            "sof_updated", "ezpay_read", "sof_expiration_read", "ezpay_terminated", "sof_status_added"};

    private final Subject subject;
    private final int kind;

    public ChangeEventNotifier(Subject subject, int kind) {
        this.subject = subject;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        subject.onNext(CHANGES[kind]);
    }
}
