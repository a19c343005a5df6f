/*
 * Gives Dagger the step's presenter. The view comes from the constructor, where the fragment
 * passes itself in. The account utility, the data source and the scheduler provider come from the
 * app component the injector is built with.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.otp_send

import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import dagger.Module
import dagger.Provides

@Module
class ForgetPasswordOtpSendModule(val view: ForgetPasswordOtpSendContract.View) {
    @Provides
    fun providePresenter(accountUtil: AccountUtil,
                         dataSource: DataSource,
                         schedulerProvider: BaseSchedulerProvider): ForgetPasswordOtpSendContract.Presenter =
            ForgetPasswordOtpSendPresenter(view, accountUtil, dataSource, schedulerProvider)
}
