package com.thoughtworks.ezlink.workflows.main.stripe;

import com.stripe.android.Stripe;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.security.EncryptionStrategy;

/**
 * App-wide helper for sources of funds paid through Stripe: holds the encryption, the Stripe
 * client, the data source and analytics the top-up and SOF screens use.
 */
public class SOFHelper {

    public final EncryptionStrategy encryptionStrategy;
    public final Stripe stripe;
    public final DataSource dataSource;
    public final FirebaseHelper analytics;

    public SOFHelper(EncryptionStrategy encryptionStrategy, Stripe stripe, DataSource dataSource,
                     FirebaseHelper analytics) {
        this.encryptionStrategy = encryptionStrategy;
        this.stripe = stripe;
        this.dataSource = dataSource;
        this.analytics = analytics;
    }
}
