/*
 * Subscribe logic for an Observable fed by NFC tag events. On each subscription it hands the
 * dispatcher a NfcTagListener bound to the emitter, then sets a NfcDisposeAction as the emitter's
 * disposable, so disposing the subscription dispatches null.
 */
package com.alipay.iap.android.loglite.callbacks2;

import com.thoughtworks.ezlink.utils.NfcHelper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposables;

public final class NfcObservableSubscriber implements ObservableOnSubscribe {
    public final int type;
    public final NfcHelper.NfcDispatcher dispatcher;

    public NfcObservableSubscriber(NfcHelper.NfcDispatcher nfcDispatcher, int type) {
        this.type = type;
        this.dispatcher = nfcDispatcher;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        NfcHelper.NfcDispatcher nfcDispatcher = this.dispatcher;
        switch (this.type) {
            case 0:
                nfcDispatcher.dispatch(new NfcTagListener(observableEmitter, 0));
                observableEmitter.setDisposable(Disposables.fromAction(new NfcDisposeAction(nfcDispatcher, 0)));
                return;
            case 1:
                // Types are remapped here: type 1 uses listener and action type 2, any other value
                // uses type 1, and 0 stays 0.
                nfcDispatcher.dispatch(new NfcTagListener(observableEmitter, 2));
                observableEmitter.setDisposable(Disposables.fromAction(new NfcDisposeAction(nfcDispatcher, 2)));
                return;
            default:
                nfcDispatcher.dispatch(new NfcTagListener(observableEmitter, 1));
                observableEmitter.setDisposable(Disposables.fromAction(new NfcDisposeAction(nfcDispatcher, 1)));
                return;
        }
    }
}
