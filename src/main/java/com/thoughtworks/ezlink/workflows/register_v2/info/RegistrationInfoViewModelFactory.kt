/*
 * Creates RegistrationInfoViewModel with the app component's data source, whatever class is asked
 * for, so it suits only that ViewModel; the application must be a TalriTixApplication or the cast
 * throws.
 */
package com.thoughtworks.ezlink.workflows.register_v2.info

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication

class RegistrationInfoViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RegistrationInfoViewModel((context.applicationContext as TalriTixApplication).appComponent.dataSource()) as T
}
