/*
 * Supplies the edit-name view model with the DataSource taken from the application's component.
 */
package com.thoughtworks.ezlink.workflows.family.groupinfo.editname

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.DataSource

class EditNameViewModelFactory(context: Context) : ViewModelProvider.Factory {
    /**
     * The application context must be an TalriTixApplication, or this cast throws.
     */
    private val dataSource: DataSource =
        (context.applicationContext as TalriTixApplication).appComponent.dataSource

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Returns an EditNameViewModel whatever modelClass asks for, since the cast to T is not
        // checked here.
        return EditNameViewModel(dataSource) as T
    }

}
