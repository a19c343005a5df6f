/*
 * A bound service that creates one authenticator when Android creates the service, and returns
 * that authenticator's binder to every client that binds.
 */
package com.thoughtworks.ezlink.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Hands the app's account authenticator to Android's AccountManager. */
public class EZAuthenticatorService extends Service {
    private EZAuthenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        // onBind relies on this field being set; Android runs onCreate before any onBind.
        authenticator = new EZAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
