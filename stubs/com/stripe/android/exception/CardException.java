/*
 * Stand-in for the Stripe Android SDK (com.stripe:stripe-android; the served 8.x/9.x are built on the old
 * support library, and Stripe is a payment service):
 * the card was refused (HTTP 402), with Stripe's error and decline codes.
 */
package com.stripe.android.exception;

public class CardException extends StripeException {
    private final String code;
    private final String param;
    private final String declineCode;

    public CardException(String message, String requestId, String code, String param, String declineCode) {
        super(message, requestId, 402, null);
        this.code = code;
        this.param = param;
        this.declineCode = declineCode;
    }

    public String getCode() {
        return code;
    }

    public String getParam() {
        return param;
    }

    public String getDeclineCode() {
        return declineCode;
    }
}
