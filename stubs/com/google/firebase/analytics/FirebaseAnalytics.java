/*
 * Stand-in for Firebase Analytics (a Google service, not reachable here): checks each event as the SDK
 * does (name rules) and keeps the accepted events in memory, logged to logcat under "FA"; no network.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final List<Bundle> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /** Drops an event whose name breaks the SDK's rules (1-40 letters, digits, '_', starting with a letter, no reserved prefix). */
    public void logEvent(String name, Bundle params) {
        if (name == null || !name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")
                || name.startsWith("firebase_") || name.startsWith("google_") || name.startsWith("ga_")) {
            Log.e("FA", "Invalid event name, event dropped: " + name);
            return;
        }
        Bundle event = params == null ? new Bundle() : new Bundle(params);
        event.putString("_event_name", name);
        synchronized (events) {
            events.add(event);
        }
        Log.d("FA", "Logging event: " + name + ", " + event);
    }
}
