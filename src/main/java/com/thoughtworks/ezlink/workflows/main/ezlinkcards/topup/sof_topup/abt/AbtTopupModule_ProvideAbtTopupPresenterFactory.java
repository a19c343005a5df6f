/*
 * Turns the module's provider method into a Provider. The constructor only stores the module and
 * one provider per dependency. Each get() then pulls a current value from every provider and
 * passes them to the module in that method's parameter order. Without a caching wrapper around it,
 * every get() builds a separate presenter.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt;

import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper;

import dagger.internal.Provider;

/** Dagger factory for provideAbtTopupPresenter; reads its dependencies at each get(). */
public final class AbtTopupModule_ProvideAbtTopupPresenterFactory implements Provider<AbtTopupPresenter> {
    /**
     * Supplies the view and card number that the module has held since it was constructed.
     */
    private final AbtTopupModule module;
    private final Provider<DataSource> dataSourceProvider;
    private final Provider<BaseSchedulerProvider> schedulerProvider;
    private final Provider<UserProfileDataSource> userProfileDataSourceProvider;
    private final Provider<AccountUtil> accountUtilProvider;
    private final Provider<FirebaseHelper> firebaseHelperProvider;
    private final Provider<SOFHelper> sofHelperProvider;

    /**
     * Stores references only; no dependency is read until get() runs.
     */
    public AbtTopupModule_ProvideAbtTopupPresenterFactory(AbtTopupModule module, Provider<DataSource> dataSourceProvider,
            Provider<BaseSchedulerProvider> schedulerProvider, Provider<UserProfileDataSource> userProfileDataSourceProvider,
            Provider<AccountUtil> accountUtilProvider, Provider<FirebaseHelper> firebaseHelperProvider, Provider<SOFHelper> sofHelperProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
        this.schedulerProvider = schedulerProvider;
        this.userProfileDataSourceProvider = userProfileDataSourceProvider;
        this.accountUtilProvider = accountUtilProvider;
        this.firebaseHelperProvider = firebaseHelperProvider;
        this.sofHelperProvider = sofHelperProvider;
    }

    @Override
    public AbtTopupPresenter get() {
        // Each provider's get() runs here in argument order. A provider that throws stops the
        // presenter from being built, and the exception reaches the caller.
        return module.provideAbtTopupPresenter(dataSourceProvider.get(), schedulerProvider.get(), userProfileDataSourceProvider.get(),
                accountUtilProvider.get(), firebaseHelperProvider.get(), sofHelperProvider.get());
    }
}
