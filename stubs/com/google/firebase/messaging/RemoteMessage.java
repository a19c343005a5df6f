/*
 * Stand-in for Firebase Cloud Messaging (a Google service, not reachable here): a received message, the
 * extras of the MESSAGING_EVENT intent.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public final class RemoteMessage {
    // the message's extras; data is filled from them on first use (both fields of the SDK's class)
    public Bundle bundle;
    public Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
