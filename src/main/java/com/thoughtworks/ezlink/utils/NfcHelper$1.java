package com.thoughtworks.ezlink.utils;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

/**
 * Turns foreground NFC dispatch on and off for activities that implement NFCDetector. Other
 * activities are left alone.
 */
class NfcHelper$1 implements Application.ActivityLifecycleCallbacks {

  public final NfcHelper helper;

  public NfcHelper$1(NfcHelper helper) {
    this.helper = helper;
  }

  public void onActivityCreated(Activity activity, Bundle bundle) {
    // no op
  }

  public void onActivityStarted(Activity activity) {
    // no op
  }

  @Override
  public void onActivityPaused(Activity activity) {
    // Dispatch is disabled as the activity leaves the foreground, matching the enable in
    // onActivityResumed.
    if (this.helper.isNfcAvailable()) {
      if (activity instanceof NfcHelper.NFCDetector) {
        this.helper.nfcAdapter.disableForegroundDispatch(activity);
      }
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    if (this.helper.isNfcAvailable()) {
      if (activity instanceof NfcHelper.NFCDetector) {
        Class aClass = activity.getClass();
        PendingIntent pendingIntent = null;
        // API 31 and later require an explicit mutability flag. A mutable intent lets the system
        // add the tag extras.
        if (Build.VERSION.SDK_INT >= 31) {
          // 33554432 is PendingIntent.FLAG_MUTABLE
          pendingIntent = PendingIntent.getActivity(activity, 0,
              new Intent(activity, aClass), 33554432);
        } else {
          pendingIntent = PendingIntent.getActivity(activity, 0,
              new Intent(activity, aClass), 0);
        }

        // Only tags offering IsoDep are dispatched, through an intent that targets the activity's
        // own class.
        this.helper.nfcAdapter
            .enableForegroundDispatch(activity, pendingIntent,
                new IntentFilter[]{
                    new IntentFilter("android.nfc.action.TAG_DISCOVERED")},
                new String[][]{{"android.nfc.tech.IsoDep"}});
      }
    }
  }

  public void onActivityStopped(Activity activity) {
    // no op
  }

  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    // no op
  }

  public void onActivityDestroyed(Activity activity) {
    // no op
  }

}
