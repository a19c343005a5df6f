/*
 * Whatever modelClass is asked for, create returns a new AbtCardDetailViewModel built on the
 * DataSource of the application's component; the context must belong to a TalriTixApplication or
 * the cast throws.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication

/** Builds the AbtCardDetailViewModel on the application's data source. */
class AbtCardDetailVMFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AbtCardDetailViewModel((context.applicationContext as TalriTixApplication).appComponent.getDataSource()) as T
}
