/*
 * Wires the ABT card detail screen from an AbtCardDetailModule and an AppComponent. Builder
 * gathers the two and hands them to AbtCardDetailComponentImpl, whose constructor wraps each
 * AppComponent getter in a small Provider and feeds those to the module's factories to form the
 * presenter. inject then fills an AbtCardDetailFragment: the presenter from that provider, the
 * other fields straight from the AppComponent. build() must run with both parts set before inject
 * can be called.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt;

import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/** The ABT card detail graph: builder() takes the module and the app component. */
public final class DaggerAbtCardDetailComponent {
    /**
     * Never instantiated; the class only hosts builder() and its nested types.
     */
    private DaggerAbtCardDetailComponent() {
    }

    /**
     * Each call returns a fresh Builder with neither part set.
     */
    public static DaggerAbtCardDetailComponent.Builder builder() {
        return new DaggerAbtCardDetailComponent.Builder();
    }

    static final class AbtCardDetailComponentImpl {
        /**
         * A raw Provider holding the presenter factory; inject casts what its get() returns.
         */
        public final Provider presenter;
        /**
         * Kept so inject can read the data sources, FirebaseHelper and event bus straight from the
         * app component rather than through the providers below.
         */
        private final AppComponent appComponent;

        public static final class GetAccountUtilProvider implements Provider<AccountUtil> {
            public final AppComponent component;

            /**
             * Only stores the component; getAccountUtil runs on each get(), not here.
             */
            public GetAccountUtilProvider(AppComponent appComponent) {
                this.component = appComponent;
            }

            @Override
            public final AccountUtil get() {
                AccountUtil accountUtil = this.component.getAccountUtil();
                // The result goes through Preconditions.checkNotNullFromComponent before it is
                // returned. Every provider in this class repeats the same check.
                Preconditions.checkNotNullFromComponent(accountUtil);
                return accountUtil;
            }
        }

        public static final class GetDataSourceProvider implements Provider<DataSource> {
            public final AppComponent component;

            public GetDataSourceProvider(AppComponent appComponent) {
                this.component = appComponent;
            }

            @Override
            public final DataSource get() {
                DataSource dataSource = this.component.getDataSource();
                Preconditions.checkNotNullFromComponent(dataSource);
                return dataSource;
            }
        }

        public static final class GetUserProfileDataSourceProvider implements Provider<UserProfileDataSource> {
            public final AppComponent component;

            public GetUserProfileDataSourceProvider(AppComponent appComponent) {
                this.component = appComponent;
            }

            @Override
            public final UserProfileDataSource get() {
                UserProfileDataSource userProfileDataSource = this.component.getUserProfileDataSource();
                Preconditions.checkNotNullFromComponent(userProfileDataSource);
                return userProfileDataSource;
            }
        }

        public static final class GetSchedulerProviderProvider implements Provider<BaseSchedulerProvider> {
            public final AppComponent component;

            public GetSchedulerProviderProvider(AppComponent appComponent) {
                this.component = appComponent;
            }

            @Override
            public final BaseSchedulerProvider get() {
                BaseSchedulerProvider baseSchedulerProvider = this.component.getBaseSchedulerProvider();
                Preconditions.checkNotNullFromComponent(baseSchedulerProvider);
                return baseSchedulerProvider;
            }
        }

        public static final class GetFirebaseHelperProvider implements Provider<FirebaseHelper> {
            public final AppComponent component;

            public GetFirebaseHelperProvider(AppComponent appComponent) {
                this.component = appComponent;
            }

            @Override
            public final FirebaseHelper get() {
                FirebaseHelper firebaseHelper = this.component.getFirebaseHelper();
                Preconditions.checkNotNullFromComponent(firebaseHelper);
                return firebaseHelper;
            }
        }

        /**
         * Both factories share getDataSourceProvider and getSchedulerProviderProvider, and
         * provideKycHelperFactory is itself one of the presenter factory's inputs.
         */
        public AbtCardDetailComponentImpl(AbtCardDetailModule abtCardDetailModule, AppComponent appComponent) {
            this.appComponent = appComponent;
            GetAccountUtilProvider getAccountUtilProvider = new GetAccountUtilProvider(appComponent);
            GetDataSourceProvider getDataSourceProvider = new GetDataSourceProvider(appComponent);
            GetUserProfileDataSourceProvider getUserProfileDataSourceProvider = new GetUserProfileDataSourceProvider(appComponent);
            GetSchedulerProviderProvider getSchedulerProviderProvider = new GetSchedulerProviderProvider(appComponent);
            // Goes only to the presenter factory; inject fetches its own FirebaseHelper from the
            // component, not through this provider.
            GetFirebaseHelperProvider getFirebaseHelperProvider = new GetFirebaseHelperProvider(appComponent);
            // Left unwrapped, so nothing in this class caches what it provides.
            AbtCardDetailModule_ProvideKycHeperFactory provideKycHelperFactory = new AbtCardDetailModule_ProvideKycHeperFactory(abtCardDetailModule, getDataSourceProvider, getSchedulerProviderProvider);
            // Wrapped with DoubleCheck.provider before it is stored. Callers use this field, not the bare
            // factory.
            this.presenter = DoubleCheck.provider(new AbtCardDetailModule_ProvidePresenterFactory(abtCardDetailModule, getAccountUtilProvider, getDataSourceProvider, getUserProfileDataSourceProvider, getSchedulerProviderProvider, getFirebaseHelperProvider, provideKycHelperFactory));
        }

        /**
         * Call before the fragment reads these fields. The four AppComponent objects are fetched
         * anew on each call, and any null throws NullPointerException; the presenter comes through
         * DoubleCheck, which keeps the first one made, so two fragments injected from one Impl get
         * the same presenter.
         */
        public void inject(AbtCardDetailFragment fragment) {
            fragment.dataSource = Preconditions.checkNotNullFromComponent(appComponent.getDataSource());
            fragment.userProfileDataSource = Preconditions.checkNotNullFromComponent(appComponent.getUserProfileDataSource());
            // The raw Provider's get() returns Object; the cast throws ClassCastException if the
            // module's presenter factory yields something that is not an
            // AbtCardDetailContract.Presenter.
            fragment.presenter = (AbtCardDetailContract.Presenter) presenter.get();
            fragment.firebaseHelper = Preconditions.checkNotNullFromComponent(appComponent.getFirebaseHelper());
            fragment.eventBus = Preconditions.checkNotNullFromComponent(appComponent.getEventBus());
        }
    }

    public static final class Builder {
        /**
         * Public, so a caller could set these without the setters; build() still checks them.
         */
        public AbtCardDetailModule module;
        public AppComponent appComponent;

        public DaggerAbtCardDetailComponent.Builder appComponent(AppComponent appComponent) {
            // A null argument throws NullPointerException here, at the setter.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerAbtCardDetailComponent.Builder abtCardDetailModule(AbtCardDetailModule module) {
            this.module = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Throws IllegalStateException naming the missing type if either part is unset; the
         * setters may be called in any order. Each build makes a new Impl and so a new cached
         * presenter.
         */
        public DaggerAbtCardDetailComponent.AbtCardDetailComponentImpl build() {
            dagger.internal.Preconditions.checkBuilderRequirement(module, AbtCardDetailModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerAbtCardDetailComponent.AbtCardDetailComponentImpl(module, appComponent);
        }
    }
}
