/*
 * Declares the app-wide singleton graph, assembled from the five listed modules, and the objects
 * that outside code can pull from it. Each service has a provision method, and most have a
 * get-prefixed default method that only calls that provision method, so both names yield the same
 * instance. Objects provided with @Singleton in these modules are built once per component and
 * shared by every caller. AppModule supplies the Context, the helpers and the storage. The data
 * sources, schedulers and event bus come from the other listed modules.
 */
package com.thoughtworks.ezlink;

import android.content.Context;

import com.thoughtworks.biometric_auth_storage.BiometricAuthStorage;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.data.source.DataSourceModule;
import com.thoughtworks.ezlink.data.source.UserAccountDataSource;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.data.source.eventbus.EventBusModule;
import com.thoughtworks.ezlink.utils.EventBus;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.utils.imagehelper.ImageHelper;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProviderModule;
import com.thoughtworks.ezlink.utils.security.AesGcmEncryptHelper;
import com.thoughtworks.ezlink.utils.security.PbaEncryptionHelper;
import com.thoughtworks.ezlink.utils.truetime.TrueTimeManager;
import com.thoughtworks.ezlink.workflows.biometric.BiometricHelper;
import com.thoughtworks.ezlink.workflows.main.profile.logout.LogoutHelper;
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper;
import com.thoughtworks.ezlink.workflows.notification.NotificationWorker;

import dagger.Component;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AppModule.class,
        EventBusModule.class,
        DataSourceModule.class,
        SchedulerProviderModule.class,
        ViewModelModule.class})
public interface AppComponent {

    EventBus eventBus();

    // Delegates to eventBus(), so both names yield the same binding.
    default EventBus getEventBus() { return eventBus(); }

    TrueTimeManager trueTimeManager();

    default TrueTimeManager getTrueTimeManager() { return trueTimeManager(); }

    // AppModule builds this helper with Firebase Analytics attached and analytics enabled.
    FirebaseHelper firebaseHelper();

    default FirebaseHelper getFirebaseHelper() { return firebaseHelper(); }

    // AppModule constructs this helper without the Context.
    PbaEncryptionHelper pbaEncryptionHelper();

    default PbaEncryptionHelper getPbaEncryptionHelper() { return pbaEncryptionHelper(); }

    UserProfileDataSource userProfileDataSource();

    default UserProfileDataSource getUserProfileDataSource() { return userProfileDataSource(); }

    AccountUtil accountUtil();

    default AccountUtil getAccountUtil() { return accountUtil(); }

    DataSource dataSource();

    default DataSource getDataSource() { return dataSource(); }

    // The application object, taken from AppProvider in AppModule.
    Context context();

    default Context getContext() { return context(); }

    BaseSchedulerProvider schedulerProvider();

    default BaseSchedulerProvider getBaseSchedulerProvider() { return schedulerProvider(); }

    CompositeDisposable compositeDisposable();

    default CompositeDisposable getCompositeDisposable() { return compositeDisposable(); }

    // Built from the Context, the biometric storage and the user profile source, all drawn from
    // this same graph.
    BiometricHelper biometricHelper();

    default BiometricHelper getBiometricHelper() { return biometricHelper(); }

    // Backed by a FingerprintAuthStorage made from the application Context.
    BiometricAuthStorage biometricAuthStorage();

    default BiometricAuthStorage getBiometricAuthStorage() { return biometricAuthStorage(); }

    // Depends on the EncryptionStrategy binding and on a Stripe instance that one of the listed
    // modules must provide.
    SOFHelper sofHelper();

    default SOFHelper getSOFHelper() { return sofHelper(); }

    UserAccountDataSource userAccountDataSource();

    default UserAccountDataSource getUserAccountDataSource() { return userAccountDataSource(); }

    // Needs an OkHttpClient, which one of the listed modules must bind.
    LogoutHelper logoutHelper();

    default LogoutHelper getLogoutHelper() { return logoutHelper(); }

    // A different instance from the EncryptionStrategy handed to SOFHelper, because AppModule
    // builds each with its own provider method.
    AesGcmEncryptHelper aesGcmEncryptHelper();

    default AesGcmEncryptHelper getAesGcmEncryptHelper() { return aesGcmEncryptHelper(); }

    // Backed by a FrescoImageHelper.
    ImageHelper imageHelper();

    default ImageHelper getImageHelper() { return imageHelper(); }

    // The getNfcHelper wrapper for this method appears further down, after ezpayPreferences.
    NfcHelper nfcHelper();

    EzpayPreferences ezpayPreferences();

    default EzpayPreferences getEzpayPreferences() { return ezpayPreferences(); }

    default NfcHelper getNfcHelper() { return nfcHelper(); }

    NotificationWorker notificationWorker();

    default NotificationWorker getNotificationWorker() { return notificationWorker(); }

}
