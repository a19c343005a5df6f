/*
 * This Dagger module builds the payment option presenter from the view and register request the
 * fragment supplies, together with the data source, schedulers and AccountUtil from the graph.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.setup.payment_option

import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.payment.EZPayRegisterRequest
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider

import dagger.Module
import dagger.Provides

@Module
class PaymentOptionModule(val view: PaymentOptionContract.View, val registerRequest: EZPayRegisterRequest?) {

    /**
     * Having no scope annotation, it gives each injection a new presenter.
     */
    @Provides
    fun providePresenter(
        dataSource: DataSource,
        schedulerProvider: BaseSchedulerProvider,
        accountUtil: AccountUtil
    ): PaymentOptionContract.Presenter =
        PaymentOptionPresenter(view, dataSource, schedulerProvider, accountUtil, registerRequest)
}
