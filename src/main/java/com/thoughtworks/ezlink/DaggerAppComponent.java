/*
 * Builds the application's dependency graph: the builder collects six module objects, and the
 * component constructor wires one provider per service, passing earlier providers into the
 * factories of later ones. Almost every provider is wrapped in DoubleCheck, so its object is
 * created on the first get() and that same instance is returned afterwards; the accessor methods
 * call get() and cast the result. Three accessors build a fresh object on every call instead. Data
 * flows from the context and gson providers through the account, time and HTTP layers into the
 * remote and local data sources, which the combined data source and the helper services then
 * share.
 */
package com.thoughtworks.ezlink;

import android.content.Context;

import com.thoughtworks.biometric_auth_storage.BiometricAuthStorage;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.account.AccountUtil_Factory;
import com.thoughtworks.ezlink.data.source.DataRepository_Factory;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.data.source.DataSourceModule;
import com.thoughtworks.ezlink.data.source.DataSourceModule_ProvideDataSourceFactory;
import com.thoughtworks.ezlink.data.source.DataSourceModule_ProvideUserAccountDataSourceFactory;
import com.thoughtworks.ezlink.data.source.DataSourceModule_ProvideUserProfileDataSourceFactory;
import com.thoughtworks.ezlink.data.source.UserAccountDataSource;
import com.thoughtworks.ezlink.data.source.UserAccountRepository_Factory;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.data.source.UserProfileRepository_Factory;
import com.thoughtworks.ezlink.data.source.eventbus.EventBusModule;
import com.thoughtworks.ezlink.data.source.eventbus.EventBusModule_ProvideAuthEventListenerFactory;
import com.thoughtworks.ezlink.data.source.eventbus.EventBusModule_ProvideEventBusFactory;
import com.thoughtworks.ezlink.data.source.eventbus.EventBusModule_ProvideForceEventEventListenerFactory;
import com.thoughtworks.ezlink.data.source.local.LocalDataSourceModule;
import com.thoughtworks.ezlink.data.source.local.LocalDataSourceModule_ProvideEZLinkCardDaoFactory;
import com.thoughtworks.ezlink.data.source.local.LocalDataSourceModule_ProvideLocalDataSourceFactory;
import com.thoughtworks.ezlink.data.source.local.LocalDataSourceModule_ProvideLocalUserAccountDataSourceFactory;
import com.thoughtworks.ezlink.data.source.local.LocalDataSourceModule_ProvideLocalUserProfileDataSourceFactory;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule_ProvideGsonFactory;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule_ProvideOkHttpClientFactory;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule_ProvideRemoteDataSourceFactory;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule_ProvideRetrofitFactory;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule_ProvideStripeFactory;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule_ProvideTrueClockFactory;
import com.thoughtworks.ezlink.utils.EventBus;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.utils.imagehelper.ImageHelper;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProviderModule;
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProviderModule_ProvideSchedulerProviderFactory;
import com.thoughtworks.ezlink.utils.security.AesGcmEncryptHelper;
import com.thoughtworks.ezlink.utils.security.PbaEncryptionHelper;
import com.thoughtworks.ezlink.utils.truetime.TrueTimeManager;
import com.thoughtworks.ezlink.utils.truetime.TrueTimeManager_Factory;
import com.thoughtworks.ezlink.workflows.biometric.BiometricHelper;
import com.thoughtworks.ezlink.workflows.main.profile.logout.LogoutHelper;
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper;
import com.thoughtworks.ezlink.workflows.notification.NotificationWorker;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetFactory;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Entry point of the application graph: builder() gives the builder whose build() creates the
 * component.
 */
@DaggerGenerated
public final class DaggerAppComponent {
    /**
     * Private constructor: the class serves only as a holder for builder() and its nested types.
     */
    private DaggerAppComponent() {
    }

    public static DaggerAppComponent.Builder builder() {
        // Each call returns a new, empty builder; components built from separate builders share no
        // provider instances.
        return new DaggerAppComponent.Builder();
    }

    /**
     * Holds one provider per service; the fields are final and set once in the constructor, in an
     * order where each factory receives only providers that are already assigned.
     */
    static final class AppComponentImpl implements AppComponent {
        public final AppModule appModule;

        public final Provider contextProvider;

        public final Provider gsonProvider;

        public final Provider biometricAuthStorageProvider;

        public final Provider userProfileDataSourceProvider;

        public final Provider accountUtilProvider;

        public final Provider trueTimeManagerProvider;

        public final Provider okHttpClientProvider;

        public final EventBusModule_ProvideAuthEventListenerFactory authEventListenerFactory;

        public final EventBusModule_ProvideForceEventEventListenerFactory forceEventEventListenerFactory;

        public final Provider retrofitProvider;

        public final Provider eventBusProvider;

        public final Provider remoteDataSourceProvider;

        public final Provider dataSourceProvider;

        public final Provider schedulerProvider;

        public final Provider nfcHelperProvider;

        public final Provider firebaseHelperProvider;

        public final Provider encryptionHelperProvider;

        public final Provider aesEncryptionHelperProvider;

        public final Provider pbaEncryptionHelperProvider;

        public final Provider sofHelperProvider;

        public final Provider imageHelperProvider;

        public final Provider biometricHelperProvider;

        public final Provider userAccountDataSourceProvider;

        public final Provider logoutHelperProvider;

        public AppComponentImpl(
                AppModule appModule,
                EventBusModule eventBusModule,
                DataSourceModule dataSourceModule,
                RemoteDataSourceModule remoteDataSourceModule,
                LocalDataSourceModule localDataSourceModule,
                SchedulerProviderModule schedulerProviderModule) {
            super();
            this.appModule = appModule;
            // DoubleCheck.provider wraps a factory so its first get() creates the object and later
            // calls return that same object, which makes the context one shared instance for every
            // service built below.
            Provider contextProvider = DoubleCheck.provider(new AppModule_ProvideContextFactory(appModule));
            this.contextProvider = contextProvider;
            this.gsonProvider = DoubleCheck.provider(new RemoteDataSourceModule_ProvideGsonFactory(remoteDataSourceModule));
            // Biometric storage depends only on the context, so it can be built right after it;
            // the account util and the biometric helper later reuse this same provider.
            Provider biometricAuthStorageProvider = DoubleCheck.provider(new AppModule_ProvideBiometricAuthStorageFactory(appModule, contextProvider));
            this.biometricAuthStorageProvider = biometricAuthStorageProvider;
            // The store behind the profile repository is cached, so every repository instance
            // reads the same local store.
            Provider localUserProfileDataSourceProvider =
                    DoubleCheck.provider(
                            new LocalDataSourceModule_ProvideLocalUserProfileDataSourceFactory(
                                    localDataSourceModule, contextProvider));
            // This repository factory gets no DoubleCheck.provider call of its own. It reaches callers only
            // through the module factory on the next line.
            UserProfileRepository_Factory userProfileRepositoryFactory = new UserProfileRepository_Factory(localUserProfileDataSourceProvider);
            Provider userProfileDataSourceProvider = DoubleCheck.provider(new DataSourceModule_ProvideUserProfileDataSourceFactory(
                    dataSourceModule, userProfileRepositoryFactory));
            this.userProfileDataSourceProvider = userProfileDataSourceProvider;
            // The account util needs the context, the biometric storage and the profile source, so
            // it must follow all three.
            this.accountUtilProvider = DoubleCheck.provider(new AccountUtil_Factory(this.contextProvider, biometricAuthStorageProvider, userProfileDataSourceProvider));
            Provider trueClockProvider = DoubleCheck.provider(new RemoteDataSourceModule_ProvideTrueClockFactory(remoteDataSourceModule));
            // The time manager combines the profile source with the clock from the remote module,
            // and the HTTP client below depends on it.
            Provider trueTimeManagerProvider = DoubleCheck.provider(new TrueTimeManager_Factory(this.userProfileDataSourceProvider, trueClockProvider));
            this.trueTimeManagerProvider = trueTimeManagerProvider;
            // The HTTP client takes the account util, gson and the time manager; retrofit on the
            // next line reuses the same gson provider and this client, so both receive one gson
            // instance.
            this.okHttpClientProvider = DoubleCheck.provider(
                    new RemoteDataSourceModule_ProvideOkHttpClientFactory(
                            remoteDataSourceModule, this.accountUtilProvider, this.gsonProvider, trueTimeManagerProvider));
            this.retrofitProvider = DoubleCheck.provider(new RemoteDataSourceModule_ProvideRetrofitFactory(
                    remoteDataSourceModule, this.gsonProvider, this.okHttpClientProvider));
            // These locals are aliases of the same context provider field, not new providers, so
            // every listener sees the one cached context.
            Provider listenerContextProvider = this.contextProvider;
            // These listener factories are not wrapped in DoubleCheck, so each get() on them calls
            // the module again.
            this.authEventListenerFactory = new EventBusModule_ProvideAuthEventListenerFactory(eventBusModule, listenerContextProvider);
            this.forceEventEventListenerFactory = new EventBusModule_ProvideForceEventEventListenerFactory(eventBusModule, listenerContextProvider);
            // Both event listeners are collected into the set handed to the event bus
            SetFactory.Builder listenersBuilder = SetFactory.builder(2, 0);
            listenersBuilder.addProvider(this.authEventListenerFactory);
            listenersBuilder.addProvider(this.forceEventEventListenerFactory);
            SetFactory eventListenersFactory = listenersBuilder.build();
            // Cached, so every service that receives the bus, starting with the remote data
            // source, shares one instance.
            Provider eventBusProvider = DoubleCheck.provider(
                    new EventBusModule_ProvideEventBusFactory(eventBusModule, eventListenersFactory));
            this.eventBusProvider = eventBusProvider;
            Provider remoteContextProvider = this.contextProvider;
            Provider remoteRetrofitProvider = this.retrofitProvider;
            // The remote data source needs the retrofit and event bus providers, which is why it
            // is wired only after both.
            this.remoteDataSourceProvider = DoubleCheck.provider(
                    new RemoteDataSourceModule_ProvideRemoteDataSourceFactory(
                            remoteDataSourceModule, remoteContextProvider, remoteRetrofitProvider, eventBusProvider));
            // The card DAO and the local data source built on it are each cached; in this graph
            // only the local data source reads the DAO.
            Provider cardDaoProvider =
                    DoubleCheck.provider(
                            new LocalDataSourceModule_ProvideEZLinkCardDaoFactory(localDataSourceModule, this.contextProvider));
            Provider localDataSourceProvider = DoubleCheck.provider(
                    new LocalDataSourceModule_ProvideLocalDataSourceFactory(localDataSourceModule, cardDaoProvider));
            // This repository factory is not cached itself and is handed only to the cached
            // provider on the next line, which combines the remote and local sources with the
            // account util and the profile source.
            DataRepository_Factory dataRepositoryFactory = new DataRepository_Factory(
                    this.remoteDataSourceProvider, localDataSourceProvider, this.accountUtilProvider, this.userProfileDataSourceProvider);
            this.dataSourceProvider = DoubleCheck.provider(new DataSourceModule_ProvideDataSourceFactory(dataSourceModule, dataRepositoryFactory));
            // Schedulers come from their own module and are cached; the NFC helper and the logout
            // helper receive this same provider.
            Provider schedulerProvider = DoubleCheck.provider(
                    new SchedulerProviderModule_ProvideSchedulerProviderFactory(schedulerProviderModule));
            this.schedulerProvider = schedulerProvider;
            // The NFC helper needs the data source, the schedulers and the account util, so it
            // follows all three.
            this.nfcHelperProvider = DoubleCheck.provider(new AppModule_ProvideNfcHelperFactory(
                    appModule, this.dataSourceProvider, schedulerProvider, this.accountUtilProvider));
            // The four helpers built here each take only the context, so their order among
            // themselves carries no dependency; the SOF helper below needs the firebase and
            // encryption ones.
            this.firebaseHelperProvider = DoubleCheck.provider(new AppModule_ProvideFirebaseHelperFactory(
                    appModule, this.contextProvider));
            this.encryptionHelperProvider = DoubleCheck.provider(new AppModule_ProvideEncryptionHelperFactory(
                    appModule, this.contextProvider));
            this.aesEncryptionHelperProvider = DoubleCheck.provider(new AppModule_ProvideAesEncryptionHelperFactory(
                    appModule, this.contextProvider));
            this.pbaEncryptionHelperProvider = DoubleCheck.provider(new AppModule_ProvidePbaEncryptionHelperFactory(
                    appModule, this.contextProvider));
            // The stripe provider is built just before the SOF helper, its only consumer in this
            // graph.
            Provider stripeProvider = DoubleCheck.provider(
                    new RemoteDataSourceModule_ProvideStripeFactory(remoteDataSourceModule, this.contextProvider));
            // The SOF helper takes the encryption helper, the stripe client, the data source and
            // the firebase helper, so it must come after all of them.
            this.sofHelperProvider = DoubleCheck.provider(new AppModule_ProvideSOFHelperFactory(
                    appModule, this.encryptionHelperProvider, stripeProvider, this.dataSourceProvider, this.firebaseHelperProvider));
            this.imageHelperProvider = DoubleCheck.provider(new AppModule_ProvideImageHelperFactory(
                    appModule, this.contextProvider));
            // The biometric helper reuses the same biometric storage and profile source as the
            // account util.
            this.biometricHelperProvider = DoubleCheck.provider(new AppModule_ProvideBiometricHelperFactory(
                    appModule, this.contextProvider, this.biometricAuthStorageProvider, this.userProfileDataSourceProvider));
            Provider localUserAccountDataSourceProvider =
                    DoubleCheck.provider(new LocalDataSourceModule_ProvideLocalUserAccountDataSourceFactory(
                            localDataSourceModule, this.contextProvider));
            // Same shape as the profile source: an uncached repository factory over a cached local
            // store, wrapped in a module factory that is cached on the next line.
            DataSourceModule_ProvideUserAccountDataSourceFactory userAccountDataSourceFactory =
                    new DataSourceModule_ProvideUserAccountDataSourceFactory(
                            dataSourceModule, new UserAccountRepository_Factory(localUserAccountDataSourceProvider));
            this.userAccountDataSourceProvider = DoubleCheck.provider(userAccountDataSourceFactory);
            // The logout helper takes six providers besides the module, including the HTTP client,
            // so it is wired last.
            this.logoutHelperProvider = DoubleCheck.provider(new AppModule_ProvideLogoutHelperFactory(
                    appModule,
                    this.dataSourceProvider,
                    this.schedulerProvider,
                    this.accountUtilProvider,
                    this.firebaseHelperProvider,
                    this.userProfileDataSourceProvider,
                    this.okHttpClientProvider));
        }

        @Override
        public final TrueTimeManager trueTimeManager() {
            // Like the other cached accessors, this casts the provider's result; the first call to
            // any of them creates the object together with whatever providers it draws on.
            return (TrueTimeManager) this.trueTimeManagerProvider.get();
        }

        @Override
        public final FirebaseHelper firebaseHelper() {
            return (FirebaseHelper) this.firebaseHelperProvider.get();
        }

        @Override
        public final PbaEncryptionHelper pbaEncryptionHelper() {
            return (PbaEncryptionHelper) this.pbaEncryptionHelperProvider.get();
        }

        @Override
        public final UserProfileDataSource userProfileDataSource() {
            return (UserProfileDataSource) this.userProfileDataSourceProvider.get();
        }

        @Override
        public final AccountUtil accountUtil() {
            return (AccountUtil) this.accountUtilProvider.get();
        }

        @Override
        public final NfcHelper nfcHelper() {
            return (NfcHelper) this.nfcHelperProvider.get();
        }

        @Override
        public final EzpayPreferences ezpayPreferences() {
            // Not cached: every call builds new preferences, although all of them share the one
            // context returned by context().
            return new EzpayPreferences(context());
        }

        @Override
        public final BiometricAuthStorage biometricAuthStorage() {
            return (BiometricAuthStorage) this.biometricAuthStorageProvider.get();
        }

        @Override
        public final BiometricHelper biometricHelper() {
            return (BiometricHelper) this.biometricHelperProvider.get();
        }

        @Override
        public final DataSource dataSource() {
            return (DataSource) this.dataSourceProvider.get();
        }

        @Override
        public final Context context() {
            return (Context) this.contextProvider.get();
        }

        @Override
        public final UserAccountDataSource userAccountDataSource() {
            return (UserAccountDataSource) this.userAccountDataSourceProvider.get();
        }

        @Override
        public final AesGcmEncryptHelper aesGcmEncryptHelper() {
            return (AesGcmEncryptHelper) this.aesEncryptionHelperProvider.get();
        }

        @Override
        public final SOFHelper sofHelper() {
            return (SOFHelper) this.sofHelperProvider.get();
        }

        @Override
        public final NotificationWorker notificationWorker() {
            // A new worker on every call, built from the shared context and data source.
            return new NotificationWorker(
                    (Context) this.contextProvider.get(),
                    (DataSource) this.dataSourceProvider.get());
        }

        @Override
        public final ImageHelper imageHelper() {
            return (ImageHelper) this.imageHelperProvider.get();
        }

        @Override
        public final CompositeDisposable compositeDisposable() {
            // A new CompositeDisposable per call, so two callers never receive the same disposable
            // container.
            return new CompositeDisposable();
        }

        @Override
        public final BaseSchedulerProvider schedulerProvider() {
            return (BaseSchedulerProvider) this.schedulerProvider.get();
        }

        @Override
        public final LogoutHelper logoutHelper() {
            return (LogoutHelper) this.logoutHelperProvider.get();
        }

        @Override
        public final EventBus eventBus() {
            return (EventBus) this.eventBusProvider.get();
        }
    }

    /**
     * Holds one instance of each of the six module types that the component constructor takes. The
     * app module must be set; build() creates any other module left null.
     */
    public static final class Builder {
        /**
         * Required: build() fails when this is still null.
         */
        public AppModule appModule;

        public EventBusModule eventBusModule;

        public DataSourceModule defaultDataSourceModule;

        public RemoteDataSourceModule remoteDataSourceModule;

        public LocalDataSourceModule localDataSourceModule;

        public SchedulerProviderModule schedulerProviderModule;

        public DaggerAppComponent.Builder appModule(AppModule appModule) {
            // Rejects null at once with a NullPointerException rather than deferring the failure
            // to build().
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            // Throws an IllegalStateException when appModule was never set; it is the only module
            // with no default.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            // Modules left null get a default instance; a caller may assign any of these public
            // fields before build() to supply its own.
            if (eventBusModule == null) {
                eventBusModule = new EventBusModule();
            }
            if (defaultDataSourceModule == null) {
                defaultDataSourceModule = new DataSourceModule();
            }
            if (remoteDataSourceModule == null) {
                remoteDataSourceModule = new RemoteDataSourceModule();
            }
            if (localDataSourceModule == null) {
                localDataSourceModule = new LocalDataSourceModule();
            }
            if (schedulerProviderModule == null) {
                schedulerProviderModule = new SchedulerProviderModule();
            }
            // Each call makes a new component with its own providers, so calling build() twice
            // gives two separate sets of instances; the module objects, however, are reused from
            // the builder fields that the first call filled.
            return new DaggerAppComponent.AppComponentImpl(appModule, eventBusModule, defaultDataSourceModule,
                    remoteDataSourceModule, localDataSourceModule, schedulerProviderModule);
        }
    }
}
