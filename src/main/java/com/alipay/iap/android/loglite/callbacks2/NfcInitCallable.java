/*
 * Deferred NFC setup: when called, it gets the shared manager instance and passes it to the
 * helper's initializeManager with a null second argument. It then returns an Observable emitting
 * the manager's state as read after that call.
 */
package com.alipay.iap.android.loglite.callbacks2;

import com.talritix.nfc.EzlNFCManager;
import com.thoughtworks.ezlink.utils.NfcHelper;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public final class NfcInitCallable implements Callable {
    public final NfcHelper nfcHelper;

    public NfcInitCallable(NfcHelper nfcHelper) {
        this.nfcHelper = nfcHelper;
    }

    @Override
    public final Object call() {
        this.nfcHelper.getClass();
        EzlNFCManager manager = EzlNFCManager.getInstance();
        this.nfcHelper.initializeManager(manager, null);
        return Observable.just(manager.getState());
    }
}
