/*
 * Builds the presenter for the ABT card detail screen behind Dagger's Provider interface. Each
 * get() call takes one instance from each of the six dependency providers. It then adds the view,
 * card and addNewCard values read straight from the module, so the module must hold them before
 * get() runs.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper

import dagger.internal.DaggerGenerated
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

/**
 * This class keeps no instance between calls, so each get() returns a new presenter.
 */
@ScopeMetadata("com.thoughtworks.ezlink.base.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
class AbtCardDetailModule_ProvidePresenterFactory(
  @JvmField val module: AbtCardDetailModule,
  @JvmField val accountUtilProvider: javax.inject.Provider<AccountUtil>,
  @JvmField val dataSourceProvider: javax.inject.Provider<DataSource>,
  @JvmField val userProfileDataSourceProvider: javax.inject.Provider<UserProfileDataSource>,
  @JvmField val schedulerProvider: javax.inject.Provider<BaseSchedulerProvider>,
  @JvmField val firebaseHelperProvider: javax.inject.Provider<FirebaseHelper>,
  @JvmField val kycHelperProvider: AbtCardDetailModule_ProvideKycHeperFactory
) : Provider<AbtCardDetailPresenter> {
  /**
   * All dependencies are fetched before the constructor runs, so if any provider throws, no
   * presenter is created.
   */
  override fun get(): AbtCardDetailPresenter {
    val accountUtil: AccountUtil = accountUtilProvider.get()
    val dataSource: DataSource = dataSourceProvider.get()
    val userProfileDataSource: UserProfileDataSource = userProfileDataSourceProvider.get()
    val schedulers: BaseSchedulerProvider = schedulerProvider.get()
    val firebaseHelper: FirebaseHelper = firebaseHelperProvider.get()
    // The KYC helper comes from a concrete module factory rather than a javax.inject.Provider.
    val kycHelper: KycHelper = kycHelperProvider.get()
    // Presenter is built inline from the module's own state
    return AbtCardDetailPresenter(accountUtil, dataSource, userProfileDataSource, schedulers,
        firebaseHelper, kycHelper, module.view, module.card, module.addNewCard)
  }
}
