/*
 * Builds the shared helpers of the app graph from the application that AppProvider returns. The
 * module has a constructor argument, so whoever builds the component must pass it an AppModule
 * instance. Each provider method is marked @Singleton, so Dagger calls it at most once per
 * component and passes its dependencies in from this module or the other listed modules. Context
 * feeds most of the helpers here. SOFHelper, BiometricHelper and LogoutHelper are built from other
 * bindings in the graph.
 */
package com.thoughtworks.ezlink;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.thoughtworks.biometric_auth_storage.BiometricAuthStorage;
import com.thoughtworks.biometric_auth_storage.FingerprintAuthStorage;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.utils.imagehelper.FrescoImageHelper;
import com.thoughtworks.ezlink.utils.imagehelper.ImageHelper;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.utils.security.AesGcmEncryptHelper;
import com.thoughtworks.ezlink.utils.security.EncryptionStrategy;
import com.thoughtworks.ezlink.utils.security.PbaEncryptionHelper;
import com.thoughtworks.ezlink.workflows.biometric.BiometricHelper;
import com.thoughtworks.ezlink.workflows.main.profile.logout.LogoutHelper;
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper;

import com.stripe.android.Stripe;

import javax.inject.Singleton;

import dagger.Provides;
import okhttp3.OkHttpClient;

/**
 * Listed among AppComponent's modules. appProvider holds the application the graph is built for.
 */
@dagger.Module
public class AppModule {

    public AppProvider appProvider;

    public AppModule(AppProvider appProvider) {
        this.appProvider = appProvider;
    }

    @Provides @Singleton
    Context provideContext() {
        // Every Context request in the graph resolves to this application object.
        return appProvider.getApplication();
    }

    @Provides @Singleton
    BiometricAuthStorage provideBiometricAuthStorage(Context context) {
        return new FingerprintAuthStorage(context);
    }

    @Provides @Singleton
    NfcHelper provideNfcHelper(DataSource dataSource, BaseSchedulerProvider schedulerProvider, AccountUtil accountUtil) {
        // Takes the application straight from appProvider rather than through the Context binding.
        return new NfcHelper(appProvider.getApplication(), dataSource, schedulerProvider, accountUtil);
    }

    @Provides @Singleton
    FirebaseHelper provideFirebaseHelper(Context context) {
        FirebaseHelper helper = new FirebaseHelper();
        // Analytics is tied to the Context, and recording is switched on, before the helper is
        // shared.
        helper.analytics = FirebaseAnalytics.getInstance(context);
        helper.analyticsEnabled = true;
        return helper;
    }

    /**
     * Binds the EncryptionStrategy interface to a new AesGcmEncryptHelper. It is separate from the
     * one made by provideAesEncryptionHelper.
     */
    @Provides @Singleton
    EncryptionStrategy provideEncryptionHelper(Context context) {
        return new AesGcmEncryptHelper(context);
    }

    @Provides @Singleton
    AesGcmEncryptHelper provideAesEncryptionHelper(Context context) {
        return new AesGcmEncryptHelper(context);
    }

    @Provides @Singleton
    PbaEncryptionHelper providePbaEncryptionHelper(Context context) {
        return new PbaEncryptionHelper();
    }

    @Provides @Singleton
    SOFHelper provideSOFHelper(EncryptionStrategy encryptionStrategy, Stripe stripe, DataSource dataSource,
                               FirebaseHelper firebaseHelper) {
        // Gets the EncryptionStrategy from above, and a Stripe instance that one of the other
        // listed modules must supply.
        return new SOFHelper(encryptionStrategy, stripe, dataSource, firebaseHelper);
    }

    @Provides @Singleton
    ImageHelper provideImageHelper(Context context) {
        // Image loading across the graph uses the Fresco implementation.
        return new FrescoImageHelper(context);
    }

    @Provides @Singleton
    BiometricHelper provideBiometricHelper(Context context, BiometricAuthStorage biometricAuthStorage,
                                           UserProfileDataSource userProfileDataSource) {
        return new BiometricHelper(context, biometricAuthStorage, userProfileDataSource);
    }

    @Provides @Singleton
    LogoutHelper provideLogoutHelper(DataSource dataSource, BaseSchedulerProvider schedulerProvider,
                                     AccountUtil accountUtil, FirebaseHelper firebaseHelper,
                                     UserProfileDataSource userProfileDataSource, OkHttpClient okHttpClient) {
        // The OkHttpClient comes from another module in the component, and the rest come from this
        // graph's singletons.
        return new LogoutHelper(dataSource, schedulerProvider, accountUtil, firebaseHelper, userProfileDataSource,
                okHttpClient);
    }
}
