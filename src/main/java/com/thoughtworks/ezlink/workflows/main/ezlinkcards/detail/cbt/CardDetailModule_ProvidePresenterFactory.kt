/*
 * Builds a CardDetailPresenter by taking one instance from each injected provider. The view, the
 * NFC flag and the card entity come straight from CardDetailModule. The ScopeMetadata names
 * FragmentScoped as the presenter's scope.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.NfcHelper
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import dagger.internal.DaggerGenerated
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata("com.thoughtworks.ezlink.base.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
class CardDetailModule_ProvidePresenterFactory(
        private val module: CardDetailModule,
        private val accountUtilProvider: javax.inject.Provider<AccountUtil>,
        private val dataSourceProvider: javax.inject.Provider<DataSource>,
        private val userProfileDataSourceProvider: javax.inject.Provider<UserProfileDataSource>,
        private val schedulerProvider: javax.inject.Provider<BaseSchedulerProvider>,
        private val nfcHelperProvider: javax.inject.Provider<NfcHelper>,
        private val kycHelperProvider: CardDetailModule_ProvideKycHeperFactory,
        private val firebaseHelperProvider: javax.inject.Provider<FirebaseHelper>,
) : Provider<CardDetailPresenter> {
    /**
     * The argument order must match the CardDetailPresenter constructor: view first, then the
     * account, data, profile, scheduler, NFC and KycHelper values, with isNfcEnabled before the
     * Firebase helper and the card entity last. Each call creates a new presenter and a new
     * KycHelper.
     */
    override fun get(): CardDetailPresenter {
        return CardDetailPresenter(
                module.view,
                accountUtilProvider.get(),
                dataSourceProvider.get(),
                userProfileDataSourceProvider.get(),
                schedulerProvider.get(),
                nfcHelperProvider.get(),
                kycHelperProvider.get(),
                module.isNfcEnabled,
                firebaseHelperProvider.get(),
                module.cardEntity)
    }
}
