/*
 * Stand-in for the Stripe Android SDK (com.stripe:stripe-android; the served 8.x/9.x are built on the old
 * support library, and Stripe is a payment service):
 * a payment intent as Stripe reports it.
 */
package com.stripe.android.model;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentIntent {
    private String id;
    private String clientSecret;
    private String source;
    private String status;
    private String redirectUrl;

    public static PaymentIntent fromString(String json) {
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public static PaymentIntent fromJson(JSONObject json) {
        if (json == null || !"payment_intent".equals(json.optString("object"))) return null;
        PaymentIntent intent = new PaymentIntent();
        intent.id = Json.optString(json, "id");
        intent.clientSecret = Json.optString(json, "client_secret");
        intent.source = Json.optString(json, "source");
        intent.status = Json.optString(json, "status");
        JSONObject nextAction = json.optJSONObject("next_action");
        JSONObject redirect = nextAction == null ? null : nextAction.optJSONObject("redirect_to_url");
        intent.redirectUrl = redirect == null ? null : Json.optString(redirect, "url");
        return intent;
    }

    /** The id inside a client secret ("pi_..._secret_..."). */
    public static String parseIdFromClientSecret(String clientSecret) {
        int end = clientSecret.indexOf("_secret");
        return end < 0 ? clientSecret : clientSecret.substring(0, end);
    }

    public String getId() {
        return id;
    }

    public String getClientSecret() {
        return clientSecret;
    }




    public String getSource() {
        return source;
    }

    /** requires_source, requires_confirmation, requires_source_action, processing, requires_capture, canceled or succeeded. */
    public String getStatus() {
        return status;
    }

    /** Where the user authenticates the payment (3D Secure) when the status is requires_source_action. */
    public Uri getRedirectUrl() {
        return redirectUrl == null ? null : Uri.parse(redirectUrl);
    }
}
