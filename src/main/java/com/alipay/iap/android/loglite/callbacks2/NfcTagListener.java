/*
 * Tag listener that holds an emitter and a type given by NfcObservableSubscriber; this class
 * declares no methods of its own.
 */
package com.alipay.iap.android.loglite.callbacks2;

import com.thoughtworks.ezlink.utils.NfcHelper;

import io.reactivex.ObservableEmitter;

public final class NfcTagListener implements NfcHelper.TagListener {
    public final int type;
    public final ObservableEmitter emitter;

    public NfcTagListener(ObservableEmitter observableEmitter, int type) {
        this.type = type;
        this.emitter = observableEmitter;
    }
}
