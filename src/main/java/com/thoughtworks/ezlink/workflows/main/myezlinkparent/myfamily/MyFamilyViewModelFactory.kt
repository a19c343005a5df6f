/*
 * Builds a MyFamilyViewModel from the data source and user profile source that the application
 * component supplies.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource

/**
 * Both sources come from the application component, so the context must belong to
 * TalriTixApplication.
 */
class MyFamilyViewModelFactory(context: Context): ViewModelProvider.Factory {

    /**
     * Both sources are read once, when the factory is constructed, so every model this factory
     * creates receives the same two instances.
     */
    private val dataSource: DataSource =
        (context.applicationContext as TalriTixApplication).appComponent.dataSource
    private val userProfileDataSource: UserProfileDataSource =
        (context.applicationContext as TalriTixApplication).appComponent.userProfileDataSource

    /**
     * Returns a MyFamilyViewModel cast to T, whatever modelClass asks for.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MyFamilyViewModel(
            dataSource,
            userProfileDataSource
        ) as T
    }
}
