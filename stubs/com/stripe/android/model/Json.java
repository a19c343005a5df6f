/*
 * Stand-in for the Stripe Android SDK (com.stripe:stripe-android; the served 8.x/9.x are built on the old
 * support library, and Stripe is a payment service):
 * reading Stripe's JSON answers.
 */
package com.stripe.android.model;

import org.json.JSONObject;

final class Json {
    private Json() {
    }

    /** The string at key, or null when it is missing or JSON null. */
    static String optString(JSONObject json, String key) {
        return json == null || json.isNull(key) ? null : json.optString(key, null);
    }
}
