/*
 * Dagger module that holds the view and request given by the fragment and, with DataSource and
 * BaseSchedulerProvider from the graph, builds the screen's presenter.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.email.v2

import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.login_with_otp.email.ViaEmailOtpContract

import dagger.Module
import dagger.Provides

@Module
class ViaEmailOtpModuleV2(
  val view: ViaEmailOtpContract.View,
  val authorizeRequest: TfaAuthorizeRequest?
) {

  /**
   * Builds a ViaEmailOtpPresenterV2 and exposes it only as ViaEmailOtpContract.Presenter.
   */
  @Provides
  fun providePresenter(
    dataSource: DataSource,
    schedulerProvider: BaseSchedulerProvider
  ): ViaEmailOtpContract.Presenter =
    ViaEmailOtpPresenterV2(view, dataSource, schedulerProvider, authorizeRequest)
}
