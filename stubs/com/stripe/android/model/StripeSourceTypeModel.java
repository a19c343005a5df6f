/*
 * Stand-in for the Stripe Android SDK (com.stripe:stripe-android; the served 8.x/9.x are built on the old
 * support library, and Stripe is a payment service):
 * what a source holds for its own type.
 */
package com.stripe.android.model;

public abstract class StripeSourceTypeModel {
}
