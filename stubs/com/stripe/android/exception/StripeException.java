/*
 * Stand-in for the Stripe Android SDK (com.stripe:stripe-android; the served 8.x/9.x are built on the old
 * support library, and Stripe is a payment service):
 * the base of the errors Stripe reports: message, request id, HTTP status.
 */
package com.stripe.android.exception;

public abstract class StripeException extends Exception {
    private final String requestId;
    private final Integer statusCode;

    public StripeException(String message, String requestId, Integer statusCode, Throwable cause) {
        super(message, cause);
        this.requestId = requestId;
        this.statusCode = statusCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public Integer getStatusCode() {
        return statusCode;
    }
}
