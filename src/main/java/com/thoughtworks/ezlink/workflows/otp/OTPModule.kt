/*
 * Dagger module that passes the fragment, the OTP type and the address to OTPPresenter, along with
 * the data source and scheduler provider supplied by the app component.
 */
package com.thoughtworks.ezlink.workflows.otp

import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import dagger.Module
import dagger.Provides

@Module
class OTPModule(private val view: OTPContract.View, private val otpType: Int, private val mobileOrEmail: String?) {

    @Provides
    fun providesPresenter(
        dataSource: DataSource,
        schedulerProvider: BaseSchedulerProvider
    ): OTPContract.Presenter {
        return OTPPresenter(this.view, dataSource, schedulerProvider, this.otpType, this.mobileOrEmail)
    }
}
