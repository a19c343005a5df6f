package com.thoughtworks.ezlink.definitions;

/**
 * Stripe settings: the test-mode publishable key the app's Stripe client uses, and the return URL Stripe's
 * 3-D Secure page sends the user back to (WebViewActivity watches for talritix://stripe).
 */
public final class StripeConfig {
    public static final String PUBLISHABLE_KEY = "pk_test_talritix";
    public static final String publishableKey = PUBLISHABLE_KEY;
    public static final String stripeKey = PUBLISHABLE_KEY;
    public static final String RETURN_URL = "talritix://stripe";
    public static final String returnUrl = RETURN_URL;
    public static final String SETUP_RETURN_URL = RETURN_URL + "?flow=abt_atu_setup";
    public static final String UPDATE_RETURN_URL = RETURN_URL + "?flow=abt_atu_update";

    private StripeConfig() {
    }
}
