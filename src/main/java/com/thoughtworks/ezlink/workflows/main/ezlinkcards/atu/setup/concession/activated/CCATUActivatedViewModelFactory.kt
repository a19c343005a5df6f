/*
 * Builds CCATUActivatedViewModel with the data source and scheduler provider taken from the
 * application's component. Both are resolved once, when the factory is created.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.activated

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication

class CCATUActivatedViewModelFactory(
    context: Context
) : ViewModelProvider.Factory {
    /**
     * Resolved once when the factory is built. The context's application must be
     * TalriTixApplication.
     */
    private val dataSource = (context.applicationContext as TalriTixApplication).appComponent.dataSource()
    private val schedulerProvider = (context.applicationContext as TalriTixApplication).appComponent.schedulerProvider()

    /**
     * modelClass is ignored, so every request gets a CCATUActivatedViewModel. Asking for another
     * class fails only where the result is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return CCATUActivatedViewModel(dataSource, schedulerProvider) as T
    }
}
