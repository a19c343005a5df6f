/*
 * Provider that builds one of two Firebase components, chosen by the constructor used. The
 * (FirebaseApp, Context) form sets kind 0, and get returns a DataCollectionConfigStorage keyed by
 * the app's d() string. The (Context, String) form sets kind 1, and get returns
 * DefaultHeartBeatController.a for that string. Each call to get builds a fresh result from the
 * stored fields.
 */
package com.alipay.iap.android.loglite.firebase;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Publisher;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

public final class FirebaseComponentProvider implements Provider {
    public final int kind;
    /**
     * Holds a FirebaseApp when kind is 0 and a String otherwise; get casts without checking, so
     * the value must match the kind its constructor set.
     */
    public final Object value;
    public final Context context;

    public FirebaseComponentProvider(FirebaseApp firebaseApp, Context context) {
        this.kind = 0;
        this.value = firebaseApp;
        this.context = context;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 0:
                FirebaseApp firebaseApp = (FirebaseApp) this.value;
                Object obj = FirebaseApp.j;
                String key = firebaseApp.d();
                firebaseApp.d.a(Publisher.class);
                return new DataCollectionConfigStorage(this.context, key);
            default:
                // Any kind other than 0 lands here and casts value to String.
                return DefaultHeartBeatController.a(this.context, (String) this.value);
        }
    }

    public FirebaseComponentProvider(Context context, String str) {
        this.kind = 1;
        this.context = context;
        this.value = str;
    }
}
