/*
 * Builds a ManageFamilyMemberViewModel from the dependencies held by the application's
 * appComponent and wraps the data source in a FamilyMemberRepository. create returns that view
 * model whatever modelClass asks for.
 */
package com.thoughtworks.ezlink.workflows.family.managemember

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.workflows.family.managemember.model.FamilyMemberRepository

/**
 * Every dependency is resolved once, when the factory is built. The application context must be an
 * TalriTixApplication, or each cast throws ClassCastException.
 */
class AddFamilyMemberViewModelFactory(context: Context) : ViewModelProvider.Factory {
    private val dataSource =
        (context.applicationContext as TalriTixApplication).appComponent.dataSource()
    /**
     * Kept as the application object itself and passed as the view model's first argument.
     */
    private val application = (context.applicationContext as TalriTixApplication)
    private val schedulerProvider =
        (context.applicationContext as TalriTixApplication).appComponent.schedulerProvider()
    private val firebaseHelper =
        (context.applicationContext as TalriTixApplication).appComponent.firebaseHelper()
    private val userProfileDataSource =
        (context.applicationContext as TalriTixApplication).appComponent.userProfileDataSource()
    private val eventBus =
        (context.applicationContext as TalriTixApplication).appComponent.eventBus()

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each create call builds a new repository and view model, while every other argument is
        // the single instance the factory already holds.
        return ManageFamilyMemberViewModel(
            application,
            FamilyMemberRepository(
                dataSource
            ),
            schedulerProvider, eventBus, firebaseHelper, userProfileDataSource
        ) as T
    }
}
