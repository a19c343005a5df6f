/*
 * Supplies MastercardApplyViewModel instances to ViewModelProvider. It reads the data source, user
 * profile store and analytics helper once from the application's component at construction, then
 * passes those same instances to every view model it creates.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.utils.FirebaseHelper

class MastercardApplyViewModelFactory(context: Context) : ViewModelProvider.Factory {

    private val dataSource: DataSource
    private val userProfileDataSource: UserProfileDataSource
    private val firebaseHelper: FirebaseHelper

    init {
        // The application context must be an TalriTixApplication, or this cast throws
        // ClassCastException.
        val appComponent = (context.applicationContext as TalriTixApplication).appComponent
        dataSource = appComponent.getDataSource()
        userProfileDataSource = appComponent.getUserProfileDataSource()
        firebaseHelper = appComponent.getFirebaseHelper()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MastercardApplyViewModel(
            dataSource,
            userProfileDataSource,
            firebaseHelper
        ) as T
    }

}
