/*
 * Stand-in for the Stripe Android SDK (com.stripe:stripe-android; the served 8.x/9.x are built on the old
 * support library, and Stripe is a payment service):
 * what to send when retrieving or confirming a payment intent.
 */
package com.stripe.android.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class PaymentIntentParams {
    private String clientSecret;
    private String sourceId;
    private String returnUrl;

    private PaymentIntentParams() {
    }

    public static PaymentIntentParams createRetrievePaymentIntentParams(String clientSecret) {
        return new PaymentIntentParams().setClientSecret(clientSecret);
    }

    public static PaymentIntentParams createConfirmPaymentIntentWithSourceIdParams(String sourceId, String clientSecret, String returnUrl) {
        PaymentIntentParams params = new PaymentIntentParams().setClientSecret(clientSecret);
        params.sourceId = sourceId;
        params.returnUrl = returnUrl;
        return params;
    }

    public PaymentIntentParams setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
        return this;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    /** The form parameters of POST /v1/payment_intents/{id}/confirm. */
    public Map<String, Object> toParamMap() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("client_secret", clientSecret);
        if (sourceId != null) params.put("source", sourceId);
        if (returnUrl != null) params.put("return_url", returnUrl);
        return params;
    }
}
