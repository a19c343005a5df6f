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

    EventBus getEventBus();

    TrueTimeManager getTrueTimeManager();

    FirebaseHelper getFirebaseHelper();

    PbaEncryptionHelper getPbaEncryptionHelper();

    UserProfileDataSource getUserProfileDataSource();

    AccountUtil getAccountUtil();

    DataSource getDataSource();

    // Which Context is returned depends on the module binding it, not on this interface.
    Context getContext();

    BaseSchedulerProvider getBaseSchedulerProvider();

    // Whether callers share one CompositeDisposable depends on how its binding is scoped. This
    // getter alone does not decide it.
    CompositeDisposable getCompositeDisposable();

    BiometricHelper getBiometricHelper();

    BiometricAuthStorage getBiometricAuthStorage();

    SOFHelper getSOFHelper();

    UserAccountDataSource getUserAccountDataSource();

    LogoutHelper getLogoutHelper();

    AesGcmEncryptHelper getAesGcmEncryptHelper();

    ImageHelper getImageHelper();

    NfcHelper getNfcHelper();

    // NotificationWorker comes from the graph, so everything it injects must also be bound here.
    NotificationWorker getNotificationWorker();

}
