/*
 * Builds JoinFamilyGroupViewModel from dependencies taken from the application's appComponent when
 * the factory is constructed. The same dataSource goes both into a new FamilyMemberRepository and
 * straight into the view model.
 */
package com.thoughtworks.ezlink.workflows.family.joingroup

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.workflows.family.managemember.model.FamilyMemberRepository

class JoinFamilyMemberGroupViewModelFactory(context: Context) : ViewModelProvider.Factory {
    private val dataSource =
        (context.applicationContext as TalriTixApplication).appComponent.dataSource()
    private val application = context.applicationContext as TalriTixApplication
    private val userProfileDataSource =
        (context.applicationContext as TalriTixApplication).appComponent.userProfileDataSource()

    /**
     * modelClass is never consulted and the cast is unchecked, so this only works when
     * JoinFamilyGroupViewModel or a supertype is requested; the constructor also throws if the
     * application context is not a TalriTixApplication.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        JoinFamilyGroupViewModel(
            application,
            FamilyMemberRepository(dataSource),
            dataSource,
            userProfileDataSource
        ) as T
}
