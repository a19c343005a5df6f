/*
 * Disposal action for the observables built in NfcObservableSubscriber. Whatever its type, running
 * it dispatches null to the dispatcher in place of the NfcTagListener that was handed over at
 * subscription.
 */
package com.alipay.iap.android.loglite.callbacks2;

import com.thoughtworks.ezlink.utils.NfcHelper;

import io.reactivex.functions.Action;

public final class NfcDisposeAction implements Action {
    public final int type;
    public final NfcHelper.NfcDispatcher dispatcher;

    public NfcDisposeAction(NfcHelper.NfcDispatcher nfcDispatcher, int type) {
        this.type = type;
        this.dispatcher = nfcDispatcher;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.dispatcher.dispatch(null);
                return;
            case 1:
                this.dispatcher.dispatch(null);
                return;
            default:
                this.dispatcher.dispatch(null);
                return;
        }
    }
}
