package com.thoughtworks.ezlink.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.reactivex.ObservableEmitter;

class NfcHelper$2 extends BroadcastReceiver {

  public final ObservableEmitter emitter;

  public NfcHelper$2(ObservableEmitter emitter) {
    this.emitter = emitter;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if ("android.nfc.action.ADAPTER_STATE_CHANGED".equals(intent.getAction())) {
      // Adapter states are 1 off, 2 turning on, 3 on and 4 turning off. Only 3 and 4 emit, so
      // turning off already reports false. A missing extra reads as off and emits nothing.
      int state = intent.getIntExtra("android.nfc.extra.ADAPTER_STATE", 1);
      ObservableEmitter emitter = this.emitter;
      switch (state) {
        case 3:
          emitter.onNext(Boolean.TRUE);
          break;
        case 4:
          emitter.onNext(Boolean.FALSE);
          break;

      }
    }
  }
}
