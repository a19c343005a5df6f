/*
 * Wires the ABT top-up presenter for one screen. AbtTopupComponentImpl adapts six app-component
 * getters into providers, feeds them to the module's factory, and wraps that factory in
 * DoubleCheck so that one presenter is built and then reused. Each adapter checks its getter's
 * result for null when asked, so a missing app-level dependency fails while the presenter is being
 * built, not later inside it. Builder only holds the module and the app component as public
 * fields.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt;

import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holds the graph implementation and its builder as nested classes.
 */
public final class DaggerAbtTopupComponent {
    /**
     * One graph per module and app component pair, keeping a single presenter provider.
     */
    static final class AbtTopupComponentImpl {
        /**
         * Raw-typed; its get() yields the AbtTopupPresenter built by the factory, the same
         * instance on every call.
         */
        public final Provider presenterProvider;

        /**
         * This adapter and the five after it follow one pattern: each asks the app component for
         * one dependency on every get() and returns it only when it is not null.
         */
        public static final class GetAccountUtilProvider implements Provider<AccountUtil> {
            public final AppComponent appComponent;

            public GetAccountUtilProvider(AppComponent appComponent2) {
                this.appComponent = appComponent2;
            }

            @Override
            public final AccountUtil get() {
                AccountUtil accountUtil = this.appComponent.getAccountUtil();
                // Throws NullPointerException naming the component method when the app component
                // returns null, so null never reaches the presenter.
                Preconditions.checkNotNullFromComponent(accountUtil);
                return accountUtil;
            }
        }

        public static final class GetDataSourceProvider implements Provider<DataSource> {
            public final AppComponent appComponent;

            public GetDataSourceProvider(AppComponent appComponent2) {
                this.appComponent = appComponent2;
            }

            @Override
            public final DataSource get() {
                DataSource dataSource = this.appComponent.getDataSource();
                // Same null rule as for the account utility.
                Preconditions.checkNotNullFromComponent(dataSource);
                return dataSource;
            }
        }

        public static final class GetFirebaseHelperProvider implements Provider<FirebaseHelper> {
            public final AppComponent appComponent;

            public GetFirebaseHelperProvider(AppComponent appComponent2) {
                this.appComponent = appComponent2;
            }

            @Override
            public final FirebaseHelper get() {
                FirebaseHelper firebaseHelper = this.appComponent.getFirebaseHelper();
                Preconditions.checkNotNullFromComponent(firebaseHelper);
                return firebaseHelper;
            }
        }

        public static final class GetSOFHelperProvider implements Provider<SOFHelper> {
            public final AppComponent appComponent;

            public GetSOFHelperProvider(AppComponent appComponent2) {
                this.appComponent = appComponent2;
            }

            @Override
            public final SOFHelper get() {
                SOFHelper sofHelper = this.appComponent.getSOFHelper();
                Preconditions.checkNotNullFromComponent(sofHelper);
                return sofHelper;
            }
        }

        public static final class GetSchedulerProviderProvider implements Provider<BaseSchedulerProvider> {
            public final AppComponent appComponent;

            public GetSchedulerProviderProvider(AppComponent appComponent2) {
                this.appComponent = appComponent2;
            }

            @Override
            public final BaseSchedulerProvider get() {
                BaseSchedulerProvider baseSchedulerProvider = this.appComponent.getBaseSchedulerProvider();
                Preconditions.checkNotNullFromComponent(baseSchedulerProvider);
                return baseSchedulerProvider;
            }
        }

        public static final class GetUserProfileDataSourceProvider implements Provider<UserProfileDataSource> {
            public final AppComponent appComponent;

            public GetUserProfileDataSourceProvider(AppComponent appComponent2) {
                this.appComponent = appComponent2;
            }

            @Override
            public final UserProfileDataSource get() {
                UserProfileDataSource userProfileDataSource = this.appComponent.getUserProfileDataSource();
                Preconditions.checkNotNullFromComponent(userProfileDataSource);
                return userProfileDataSource;
            }
        }

        public AbtTopupComponentImpl(AbtTopupModule abtTopupModule, AppComponent appComponent) {
            // DoubleCheck builds the presenter under a lock on the first get() and returns that
            // instance afterwards. As a result, the six adapters are only asked once, on that
            // first call.
            this.presenterProvider = DoubleCheck.provider(new AbtTopupModule_ProvideAbtTopupPresenterFactory(abtTopupModule, new GetDataSourceProvider(appComponent), new GetSchedulerProviderProvider(appComponent), new GetUserProfileDataSourceProvider(appComponent), new GetAccountUtilProvider(appComponent), new GetFirebaseHelperProvider(appComponent), new GetSOFHelperProvider(appComponent)));
        }
    }

    /**
     * Two public fields, not checked here; the impl's constructor needs both.
     */
    public static final class Builder {
        public AbtTopupModule module;
        public AppComponent appComponent;
    }
}
