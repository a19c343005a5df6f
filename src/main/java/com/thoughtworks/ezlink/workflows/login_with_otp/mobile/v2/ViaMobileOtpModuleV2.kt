/*
 * Dagger module that holds the view and request given at construction. It builds a
 * ViaMobileOtpPresenterV2 from them, taking DataSource and the scheduler provider from the graph.
 * A new presenter is built on each request, since the provider has no scope.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.mobile.v2

import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.login_with_otp.mobile.ViaMobileOtpContract
import dagger.Module
import dagger.Provides

@Module
class ViaMobileOtpModuleV2(val view: ViaMobileOtpContract.View, val request: TfaAuthorizeRequest?) {

    @Provides
    fun providePresenter(
        dataSource: DataSource,
        schedulerProvider: BaseSchedulerProvider
    ): ViaMobileOtpContract.Presenter =
        ViaMobileOtpPresenterV2(view, dataSource, schedulerProvider, request)
}
