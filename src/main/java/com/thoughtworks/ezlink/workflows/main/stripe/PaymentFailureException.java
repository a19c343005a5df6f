package com.thoughtworks.ezlink.workflows.main.stripe;

/** Stripe left the payment intent in a state that is neither paid nor awaiting 3-D Secure. */
public class PaymentFailureException extends RuntimeException {
    public PaymentFailureException() {
        super("Payment failed");
    }
}
