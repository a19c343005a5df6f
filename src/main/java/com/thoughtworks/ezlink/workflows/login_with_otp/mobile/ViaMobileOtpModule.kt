/*
 * Dagger module that supplies this fragment's presenter. It takes the view and the request from
 * the fragment, and gets the data source and schedulers from the app component.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.mobile

import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import dagger.Module
import dagger.Provides

@Module
class ViaMobileOtpModule(
    private val view: ViaMobileOtpContract.View,
    private val request: TfaAuthorizeRequest?
) {

    /**
     * Unscoped, so each injection creates a new ViaMobileOtpPresenter.
     */
    @Provides
    fun providePresenter(
        dataSource: DataSource,
        schedulerProvider: BaseSchedulerProvider
    ): ViaMobileOtpContract.Presenter =
        ViaMobileOtpPresenter(view, dataSource, schedulerProvider, request)
}
