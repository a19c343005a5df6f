/*
 * Creates MastercardDetailViewModel with its four dependencies. The data source and user profile
 * store come from the application's component. A PbaDetailsMapper wrapping the component's PBA
 * encryption helper and a new PushTokenizeRequestFactory are built here. All four are made once in
 * init and shared by every view model this factory creates.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.PbaDetailsMapper
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.PushTokenizeRequestFactory

class MastercardDetailViewModelFactory(
    context: MastercardDetailActivity,
) : ViewModelProvider.Factory {

    private val dataSource: DataSource
    private val pbaDetailsMapper: PbaDetailsMapper
    private val pushTokenizeRequestFactory: PushTokenizeRequestFactory
    private val userProfileDataSource: UserProfileDataSource

    init {
        // The activity's application must be a TalriTixApplication for this cast to succeed.
        val appComponent = (context.applicationContext as TalriTixApplication).appComponent
        dataSource = appComponent.getDataSource()
        val pbaEncryptionHelper = appComponent.getPbaEncryptionHelper()
        pushTokenizeRequestFactory = PushTokenizeRequestFactory()
        pbaDetailsMapper =
            PbaDetailsMapper(pbaEncryptionHelper)
        userProfileDataSource = appComponent.getUserProfileDataSource()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MastercardDetailViewModel(
            dataSource,
            pbaDetailsMapper,
            pushTokenizeRequestFactory,
            userProfileDataSource,
        ) as T
    }

}
