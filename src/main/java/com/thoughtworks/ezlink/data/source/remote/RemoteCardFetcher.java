package com.thoughtworks.ezlink.data.source.remote;

import com.thoughtworks.ezlink.models.sof.SOFFilter;

import io.reactivex.functions.Function;

/**
 * Fetches again when a change event arrives. Kind 0: the client's sources of funds, each time the
 * SOF change subject emits. Kind 4: a failed pre-auth confirm of the add-card form.
 */
public final class RemoteCardFetcher implements Function {
    private final int kind;
    private final Object source;
    private final Object argument;

    public RemoteCardFetcher(int kind, Object source, Object argument) {
        this.kind = kind;
        this.source = source;
        this.argument = argument;
    }

    @Override
    public Object apply(Object event) {
        switch (kind) {
            case 0:
                return ((RemoteDataSource) source)
                        .getSofList((String) argument, new SOFFilter.Builder().build(), false)
                        .toObservable();
            case 4:
                // The pre-auth confirm failed: handled as an error of the client secret's intent.
                return new com.alipay.iap.android.loglite.payment.SofPaymentFunction(
                        (com.thoughtworks.ezlink.workflows.main.sof.add.AddSOFFormPresenter) source,
                        ((com.thoughtworks.ezlink.models.PreAuthResponse) argument).clientSecret, 0).apply(event);
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
