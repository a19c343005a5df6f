package com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication

/** Makes [CampaignViewModel]s from the app component of [context]'s application. */
class CampaignViewModelFactory(context: Context) : ViewModelProvider.Factory {
    private val appComponent = (context.applicationContext as TalriTixApplication).appComponent

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return CampaignViewModel(appComponent.dataSource(), appComponent.schedulerProvider()) as T
    }
}
