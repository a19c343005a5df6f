/*
 * Implements FirebaseApp's background-state change listener, keeping only the FirebaseApp handed
 * to its constructor.
 */
package com.alipay.iap.android.loglite.firebase;

import com.google.firebase.FirebaseApp;

public final class AppBackgroundListener implements FirebaseApp.BackgroundStateChangeListener {
    public final FirebaseApp app;

    public AppBackgroundListener(FirebaseApp firebaseApp) {
        this.app = firebaseApp;
    }
}
