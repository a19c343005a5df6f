/*
 * Stand-in for the Stripe Android SDK (com.stripe:stripe-android; the served 8.x/9.x are built on the old
 * support library, and Stripe is a payment service):
 * request parameter helpers.
 */
package com.stripe.android;

import java.util.ArrayList;
import java.util.Map;

public final class StripeNetworkUtils {
    private StripeNetworkUtils() {
    }

    /** Removes null values, blank strings and (recursively) emptied maps. */
    @SuppressWarnings("unchecked")
    public static void removeNullAndEmptyParams(Map<String, Object> mapToEdit) {
        for (String key : new ArrayList<>(mapToEdit.keySet())) {
            Object value = mapToEdit.get(key);
            if (value instanceof Map) removeNullAndEmptyParams((Map<String, Object>) value);
            if (value == null || (value instanceof CharSequence && value.toString().trim().isEmpty())
                    || (value instanceof Map && ((Map<?, ?>) value).isEmpty())) {
                mapToEdit.remove(key);
            }
        }
    }
}
