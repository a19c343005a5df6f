/*
 * Stand-in for Firebase Crashlytics (a Google service, not reachable here): keeps the custom log lines
 * in memory, the last 64 KB as the SDK does, and writes them to logcat; nothing is sent.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayDeque;

public final class FirebaseCrashlytics {
    private static final int MAX_LOG_CHARS = 64 * 1024;
    private static FirebaseCrashlytics instance;

    private final ArrayDeque<String> logs = new ArrayDeque<>();
    private int logChars;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public synchronized void log(String message) {
        String line = System.currentTimeMillis() + " " + message;
        logs.addLast(line);
        logChars += line.length();
        while (logChars > MAX_LOG_CHARS && !logs.isEmpty()) logChars -= logs.removeFirst().length();
        Log.d("FirebaseCrashlytics", message);
    }
}
