/*
 * Hands the ABT top-up presenter to the Dagger graph. The module keeps the screen's view and card
 * number from its construction, and the graph passes the other six dependencies into
 * provideAbtTopupPresenter.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupContract
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper

import dagger.Module
import dagger.Provides

/** Dagger module of the ABT top-up screen: its view and card number; provides the presenter. */
@Module
class AbtTopupModule(val view: BaseTopupContract.View, val canId: String) {

    /**
     * Builds a new presenter on each call unless the component caches it, as
     * DaggerAbtTopupComponent does. The constructor takes accountUtil before
     * userProfileDataSource, the reverse of this method's parameters.
     */
    @Provides
    fun provideAbtTopupPresenter(
        dataSource: DataSource,
        schedulerProvider: BaseSchedulerProvider,
        userProfileDataSource: UserProfileDataSource,
        accountUtil: AccountUtil,
        firebaseHelper: FirebaseHelper,
        sofHelper: SOFHelper
    ): AbtTopupPresenter = AbtTopupPresenter(
        view, dataSource, schedulerProvider, accountUtil, userProfileDataSource, canId, firebaseHelper, sofHelper
    )
}
