/*
 * Dagger module that holds the view, user entity and register flag given by the fragment. It
 * provides a SuccessPresenter built from them plus the data source, scheduler provider and
 * Firebase helper from the app graph.
 */
package com.thoughtworks.ezlink.workflows.register_nric.success

import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import dagger.Module
import dagger.Provides

@Module
class SuccessModule(val view: SuccessContract.View, val userEntity: UserEntity?, val isFromRegister: Boolean) {

  /**
   * Has no scope annotation, so each request builds a new presenter.
   */
  @Provides
  fun providePresenter(dataSource: DataSource, schedulerProvider: BaseSchedulerProvider,
                       firebaseHelper: FirebaseHelper): SuccessContract.Presenter =
    SuccessPresenter(view, dataSource, schedulerProvider, firebaseHelper, userEntity, isFromRegister)
}
