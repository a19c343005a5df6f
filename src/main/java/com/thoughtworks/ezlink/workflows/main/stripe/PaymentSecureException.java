package com.thoughtworks.ezlink.workflows.main.stripe;

import android.net.Uri;

/** A payment intent waits for 3-D Secure: the user must authenticate at authorizationUrl. */
public class PaymentSecureException extends RuntimeException {
    private final Uri authorizationUrl;

    public PaymentSecureException(Uri authorizationUrl) {
        super("3-D Secure authentication required");
        this.authorizationUrl = authorizationUrl;
    }

    public Uri getAuthorizationUrl() {
        return authorizationUrl;
    }
}
