/*
 * Stand-in for the Stripe Android SDK (com.stripe:stripe-android; the served 8.x/9.x are built on the old
 * support library, and Stripe is a payment service):
 * the request was refused as invalid (HTTP 400/404).
 */
package com.stripe.android.exception;

public class InvalidRequestException extends StripeException {
    public InvalidRequestException(String message, String requestId, Integer statusCode, Throwable cause) {
        super(message, requestId, statusCode, cause);
    }
}
