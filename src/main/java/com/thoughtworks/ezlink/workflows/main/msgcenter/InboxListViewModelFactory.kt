/*
 * Builds the inbox list view model: the data source and event bus are read once from the
 * application component when the factory is constructed, and each create call wraps that data
 * source in a new InboxListRepository.
 */
package com.thoughtworks.ezlink.workflows.main.msgcenter

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.utils.EventBus

class InboxListViewModelFactory(context: Context) : ViewModelProvider.Factory {
    /**
     * The application context must be an TalriTixApplication, or this cast throws.
     */
    private val dataSource: DataSource = (context.applicationContext as TalriTixApplication).appComponent.dataSource
    private val eventBus: EventBus = (context.applicationContext as TalriTixApplication).appComponent.eventBus
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never checked, and the result is cast to T without a runtime check.
        return InboxListViewModel(InboxListRepository(dataSource), eventBus) as T
    }
}
