/*
 * Stand-in for the Stripe Android SDK (com.stripe:stripe-android; the served 8.x/9.x are built on the old
 * support library, and Stripe is a payment service):
 * Stripe could not be reached.
 */
package com.stripe.android.exception;

public class APIConnectionException extends StripeException {
    public APIConnectionException(String message, String requestId, Integer statusCode, Throwable cause) {
        super(message, requestId, statusCode, cause);
    }
}
