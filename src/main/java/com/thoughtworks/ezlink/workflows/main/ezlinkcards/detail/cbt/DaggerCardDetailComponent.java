/*
 * Assembles the dependency graph for the CBT card detail screen. Builder collects a
 * CardDetailModule and an AppComponent, and build() hands both to CardDetailComponentImpl. The
 * impl wraps each AppComponent getter it needs in a small Provider that null-checks the result. It
 * feeds those providers and the module into the KYC helper and presenter factories, then caches
 * the presenter with DoubleCheck. nfcHelper() and eventBus() skip the providers and read from the
 * AppComponent on every call.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt;

import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/** The CBT card detail graph: builder() takes the module and the app component. */
public final class DaggerCardDetailComponent {
    /**
     * Never instantiated; the static builder() is the only entry point.
     */
    private DaggerCardDetailComponent() {
    }

    public static DaggerCardDetailComponent.Builder builder() {
        return new DaggerCardDetailComponent.Builder();
    }

    public static final class Builder {
        public CardDetailModule module;

        public AppComponent appComponent;

        public DaggerCardDetailComponent.Builder appComponent(AppComponent appComponent) {
            // checkNotNull throws NullPointerException at once on null, so a null argument fails
            // here and not later in build().
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerCardDetailComponent.Builder cardDetailModule(CardDetailModule module) {
            this.module = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        public CardDetailComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming the class if its setter
            // was never called. Both setters must run before build(), in either order.
            dagger.internal.Preconditions.checkBuilderRequirement(module, CardDetailModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerCardDetailComponent.CardDetailComponentImpl(module, appComponent);
        }
    }

    /**
     * Owns no state beyond the AppComponent and the cached presenter provider; every other
     * dependency is fetched from the AppComponent on demand.
     */
    static final class CardDetailComponentImpl implements CardDetailComponent {
        private final AppComponent appComponent;

        public final Provider presenterProvider;

        @SuppressWarnings("unchecked")
        public CardDetailComponentImpl(CardDetailModule module,
                AppComponent appComponent) {
            this.appComponent = appComponent;
            // The wrappers are lazy: no AppComponent getter runs here, only when a factory calls
            // get() while building the presenter.
            Provider<AccountUtil> getAccountUtilProvider = new GetAccountUtilProvider(appComponent);
            Provider<DataSource> getDataSourceProvider = new GetDataSourceProvider(appComponent);
            Provider<UserProfileDataSource> getUserProfileDataSourceProvider = new GetUserProfileDataSourceProvider(appComponent);
            Provider<BaseSchedulerProvider> getSchedulerProvider = new GetSchedulerProviderProvider(appComponent);
            Provider<NfcHelper> getNfcHelperProvider = new GetNfcHelperProvider(appComponent);
            // The KYC helper factory shares the data source and scheduler providers with the
            // presenter factory and is not wrapped in DoubleCheck here.
            CardDetailModule_ProvideKycHeperFactory provideKycHeperProvider = new CardDetailModule_ProvideKycHeperFactory(module, getDataSourceProvider, getSchedulerProvider);
            Provider<FirebaseHelper> getFirebaseHelperProvider = new GetFirebaseHelperProvider(appComponent);
            // DoubleCheck keeps the first result, so the first presenter() call builds the
            // presenter, with its KYC helper, and every later call on this component returns that
            // same instance.
            this.presenterProvider = DoubleCheck.provider(new CardDetailModule_ProvidePresenterFactory(module, getAccountUtilProvider, getDataSourceProvider, getUserProfileDataSourceProvider, getSchedulerProvider, getNfcHelperProvider, provideKycHeperProvider, getFirebaseHelperProvider));
        }

        @SuppressWarnings("unchecked")
        public static final class GetAccountUtilProvider implements Provider<AccountUtil> {
            public final AppComponent appComponent;

            public GetAccountUtilProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public final AccountUtil get() {
                AccountUtil util = appComponent.getAccountUtil();
                // checkNotNullFromComponent throws NullPointerException if the AppComponent
                // returned null, so a missing binding fails where it is first used.
                Preconditions.checkNotNullFromComponent(util);
                return util;
            }
        }

        @SuppressWarnings("unchecked")
        public static final class GetDataSourceProvider implements Provider<DataSource> {
            public final AppComponent appComponent;

            public GetDataSourceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public final DataSource get() {
                DataSource source = appComponent.getDataSource();
                Preconditions.checkNotNullFromComponent(source);
                return source;
            }
        }

        @SuppressWarnings("unchecked")
        public static final class GetUserProfileDataSourceProvider implements Provider<UserProfileDataSource> {
            public final AppComponent appComponent;

            public GetUserProfileDataSourceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public final UserProfileDataSource get() {
                UserProfileDataSource source = appComponent.getUserProfileDataSource();
                Preconditions.checkNotNullFromComponent(source);
                return source;
            }
        }

        @SuppressWarnings("unchecked")
        public static final class GetSchedulerProviderProvider implements Provider<BaseSchedulerProvider> {
            public final AppComponent appComponent;

            public GetSchedulerProviderProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public final BaseSchedulerProvider get() {
                BaseSchedulerProvider provider = appComponent.getBaseSchedulerProvider();
                Preconditions.checkNotNullFromComponent(provider);
                return provider;
            }
        }

        @SuppressWarnings("unchecked")
        public static final class GetNfcHelperProvider implements Provider<NfcHelper> {
            public final AppComponent appComponent;

            public GetNfcHelperProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public final NfcHelper get() {
                NfcHelper helper = appComponent.getNfcHelper();
                Preconditions.checkNotNullFromComponent(helper);
                return helper;
            }
        }

        @SuppressWarnings("unchecked")
        public static final class GetFirebaseHelperProvider implements Provider<FirebaseHelper> {
            public final AppComponent appComponent;

            public GetFirebaseHelperProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public final FirebaseHelper get() {
                FirebaseHelper helper = appComponent.getFirebaseHelper();
                Preconditions.checkNotNullFromComponent(helper);
                return helper;
            }
        }

        @Override
        public CardDetailContract.Presenter presenter() {
            // The cast is needed because presenterProvider is declared as a raw Provider.
            return (CardDetailContract.Presenter) presenterProvider.get();
        }

        @Override
        public com.thoughtworks.ezlink.utils.NfcHelper nfcHelper() {
            // Not cached: unlike presenter(), each call asks the AppComponent again.
            return Preconditions.checkNotNullFromComponent(appComponent.getNfcHelper());
        }

        @Override
        public com.thoughtworks.ezlink.utils.EventBus eventBus() {
            return Preconditions.checkNotNullFromComponent(appComponent.getEventBus());
        }
    }
}
