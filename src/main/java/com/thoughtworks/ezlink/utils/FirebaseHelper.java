package com.thoughtworks.ezlink.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * A convenience class to inject as a dependency in order to log firebase events. You can log
 * screen views, events with no content, and events with content.
 */
public class FirebaseHelper {
    /**
     * analytics is not assigned in this class and must be set before any log method is called.
     */
    public FirebaseAnalytics analytics;
    public boolean analyticsEnabled;

    /**
     * Logs an event with an error message argument
     */
    public final void logErrorMessage(String action, String errorMessage) {
        // The action string becomes the event name, and the text is sent under the "error_message"
        // parameter.
        final Bundle bundle = new Bundle();
        bundle.putString("error_message", errorMessage);
        this.analytics.logEvent(action, bundle);
    }

    /**
     * Logs an event with bundle
     */
    public final void logEventWithBundle(Bundle bundle, String name) {
        this.analytics.logEvent(name, bundle);
    }

    /**
     * Logs an event with no content
     */
    public final void logSimpleEvent(String name) {
        this.analytics.logEvent(name, null);
    }

    /**
     * Logs source of add card button
     */
    public final void logBankCardAddClick(String source) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        // Sends the "bank_card_add_button_click" event with a single "source" parameter.
        logEventWithBundle(bundle, "bank_card_add_button_click");
    }

    /**
     * Sends the screen view as an ordinary "screen_view" event with "screen_name" and
     * "screen_class" parameters.
     */
    public final void logScreenView(String screenName, String screenClass) {
        Bundle bundle = new Bundle();
        FirebaseAnalytics firebaseAnalytics;
        bundle.putString("screen_name", screenName);
        bundle.putString("screen_class", screenClass);
        firebaseAnalytics = this.analytics;
        firebaseAnalytics.logEvent("screen_view", bundle);
    }

    /**
     * Logs that the home screen checks the inbox, and emits once it is logged so the check goes on.
     */
    public final Observable<Boolean> onInboxCheck() {
        return Observable.fromCallable(() -> {
            logSimpleEvent("inbox_check");
            return true;
        });
    }

    /**
     * Logs an error of the inbox check under "inbox_check_error".
     */
    public final Consumer<Throwable> errorConsumer() {
        return error -> logErrorMessage("inbox_check_error", String.valueOf(error.getMessage()));
    }
}
