package com.thoughtworks.ezlink.workflows.main.stripe;

/** The server reports the payment intent FAILED, with the message to show. */
public class StripePaymentIntentStatusException extends RuntimeException {
    public StripePaymentIntentStatusException(String errorMessage) {
        super(errorMessage);
    }
}
