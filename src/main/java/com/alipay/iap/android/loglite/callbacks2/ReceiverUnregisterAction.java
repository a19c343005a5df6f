/*
 * Action that, when run, unregisters the given broadcast receiver from the helper's application.
 * The receiver must still be registered there, because Android throws IllegalArgumentException for
 * a receiver that is not.
 */
package com.alipay.iap.android.loglite.callbacks2;

import android.content.BroadcastReceiver;

import com.thoughtworks.ezlink.utils.NfcHelper;

import io.reactivex.functions.Action;

public final class ReceiverUnregisterAction implements Action {
    public final NfcHelper nfcHelper;
    public final BroadcastReceiver receiver;

    public ReceiverUnregisterAction(NfcHelper nfcHelper, BroadcastReceiver broadcastReceiver) {
        this.nfcHelper = nfcHelper;
        this.receiver = broadcastReceiver;
    }

    @Override
    public final void run() {
        this.nfcHelper.application.unregisterReceiver(this.receiver);
    }
}
