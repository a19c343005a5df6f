/*
 * Builds the tap-NFC guide's presenter. TapNFCGuideComponentImpl wraps the module's factory in
 * DoubleCheck and feeds it three small providers, each fetching one dependency from the app
 * component when asked. TapNFCGuideFragment creates one impl per view and takes its presenter from
 * presenterProvider.
 */
package com.thoughtworks.ezlink.workflows.main.concession;

import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaggerTapNFCGuideComponent {
    public static final class Builder {
        public AppComponent appComponent;
        public TapNFCGuideModule tapNFCGuideModule;
    }

    static final class TapNFCGuideComponentImpl {
        /**
         * DoubleCheck caches the first result, so every get() on one impl returns the same
         * presenter; a new impl builds a new one.
         */
        public final Provider presenterProvider;

        public static final class GetNfcHelperProvider implements Provider<NfcHelper> {
            public final AppComponent appComponent;

            public GetNfcHelperProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public NfcHelper get() {
                // The app component is read when get() runs, not when the provider is made. A null
                // result throws NullPointerException.
                NfcHelper nfcHelper = this.appComponent.getNfcHelper();
                Preconditions.checkNotNullFromComponent(nfcHelper);
                return nfcHelper;
            }
        }

        public static final class GetSchedulerProviderProvider implements Provider<BaseSchedulerProvider> {
            public final AppComponent appComponent;

            public GetSchedulerProviderProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public BaseSchedulerProvider get() {
                // Same lazy, null-checked lookup as the NFC helper provider.
                BaseSchedulerProvider baseSchedulerProvider = this.appComponent.getBaseSchedulerProvider();
                Preconditions.checkNotNullFromComponent(baseSchedulerProvider);
                return baseSchedulerProvider;
            }
        }

        public static final class GetUserProfileDataSourceProvider implements Provider<UserProfileDataSource> {
            public final AppComponent appComponent;

            public GetUserProfileDataSourceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public UserProfileDataSource get() {
                UserProfileDataSource userProfileDataSource = this.appComponent.getUserProfileDataSource();
                Preconditions.checkNotNullFromComponent(userProfileDataSource);
                return userProfileDataSource;
            }
        }

        public TapNFCGuideComponentImpl(TapNFCGuideModule tapNFCGuideModule, AppComponent appComponent) {
            // Nothing is fetched here: the three providers and the factory run only on the first
            // presenterProvider.get(). The argument order must match the factory's constructor:
            // profile source, schedulers, then NFC helper.
            this.presenterProvider = DoubleCheck.provider(new TapNFCGuideModule_ProvideSOFAmountPresenterFactory(tapNFCGuideModule, new GetUserProfileDataSourceProvider(appComponent), new GetSchedulerProviderProvider(appComponent), new GetNfcHelperProvider(appComponent)));
        }
    }
}
