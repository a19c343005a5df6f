/*
 * Supplies the email OTP presenter to Dagger, combining the fragment's view and authorize request
 * held by this module with the DataSource and scheduler provider taken from the graph.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.email

import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import dagger.Module
import dagger.Provides

@Module
class ViaEmailOtpModule(
    val view: ViaEmailOtpContract.View,
    val authorizeRequest: TfaAuthorizeRequest?,
) {
    /**
     * Unscoped, so each injection creates a new presenter.
     */
    @Provides
    fun providePresenter(dataSource: DataSource, schedulerProvider: BaseSchedulerProvider): ViaEmailOtpContract.Presenter =
        ViaEmailOtpPresenter(view, dataSource, schedulerProvider, authorizeRequest)
}
