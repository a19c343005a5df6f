/*
 * Stand-in for the Stripe Android SDK (com.stripe:stripe-android; the served 8.x/9.x are built on the old
 * support library, and Stripe is a payment service):
 * what a card source holds about the card.
 */
package com.stripe.android.model;

import org.json.JSONObject;

public class SourceCardData extends StripeSourceTypeModel {
    private String country;
    private String threeDSecureStatus;

    static SourceCardData fromJson(JSONObject json) {
        if (json == null) return null;
        SourceCardData data = new SourceCardData();
        data.country = Json.optString(json, "country");
        data.threeDSecureStatus = Json.optString(json, "three_d_secure");
        return data;
    }


    public String getCountry() {
        return country;
    }


    /** required, recommended, optional, not_supported or unknown. */
    public String getThreeDSecureStatus() {
        return threeDSecureStatus;
    }
}
