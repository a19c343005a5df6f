/*
 * Gives a ManageCardsViewModel the application's data source and event bus, cast to the requested
 * type.
 */
package com.thoughtworks.ezlink.workflows.family.managecards

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication

class ManageCardsViewModelFactory(context: Context) : ViewModelProvider.Factory {
    /**
     * Read once from the application context; the passed Context itself is not kept as a property.
     */
    private val appComponent = (context.applicationContext as TalriTixApplication).appComponent

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ManageCardsViewModel(appComponent.dataSource(), appComponent.eventBus()) as T
    }
}
