package com.thoughtworks.ezlink.utils;

import com.alipay.iap.android.loglite.callbacks2.ReceiverUnregisterAction;
import io.reactivex.disposables.Disposables;
import android.content.IntentFilter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * The NFC adapter's state: as a Single, whether NFC is on now; as an Observable, each change reported
 * by the adapter-state broadcast (NfcHelper.AdapterStateReceiver) until disposed.
 */
class AdapterStateOnSubscribe implements ObservableOnSubscribe<Boolean>, SingleOnSubscribe<Boolean> {

  final NfcHelper helper;

  AdapterStateOnSubscribe(NfcHelper helper) {
    this.helper = helper;
  }

  @Override
  public void subscribe(SingleEmitter<Boolean> emitter) {
    emitter.onSuccess(helper.isNfcAvailable() && helper.nfcAdapter.isEnabled());
  }

  @Override
  public void subscribe(ObservableEmitter<Boolean> emitter) {
    NfcHelper.AdapterStateReceiver receiver = new NfcHelper.AdapterStateReceiver(emitter);
    helper.application.registerReceiver(receiver,
        new IntentFilter("android.nfc.action.ADAPTER_STATE_CHANGED"));
    emitter.setDisposable(Disposables.fromAction(new ReceiverUnregisterAction(helper, receiver)));
  }
}
