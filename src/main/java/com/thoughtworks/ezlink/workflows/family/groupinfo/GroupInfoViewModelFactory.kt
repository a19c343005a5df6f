package com.thoughtworks.ezlink.workflows.family.groupinfo

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication

/**
 * Factory for creating [GroupInfoViewModel] instances.
 */
@Suppress("UNCHECKED_CAST")
class GroupInfoViewModelFactory(context: Context) : ViewModelProvider.Factory {

    /**
     * The cast throws ClassCastException unless the application context is an TalriTixApplication.
     */
    private val dataSource = (context.applicationContext as TalriTixApplication)
        .appComponent.dataSource

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked; a GroupInfoViewModel is always returned.
        return GroupInfoViewModel(dataSource) as T
    }
}
