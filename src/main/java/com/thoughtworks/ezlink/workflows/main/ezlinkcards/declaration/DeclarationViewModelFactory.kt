/*
 * Builds DeclarationViewModel instances for a ViewModelProvider, taking the data source and the
 * firebase helper from the application's component when the factory is built.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.declaration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.utils.FirebaseHelper

class DeclarationViewModelFactory(context: DeclarationActivity) : ViewModelProvider.Factory {

    /**
     * The activity's application must be an TalriTixApplication, or these casts throw when the
     * factory is built.
     */
    private val dataSource: DataSource =
        (context.applicationContext as TalriTixApplication).appComponent.dataSource
    private val firebaseHelper: FirebaseHelper =
        (context.applicationContext as TalriTixApplication).appComponent.firebaseHelper

    /**
     * modelClass is ignored and a DeclarationViewModel is always returned, so request only that
     * type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DeclarationViewModel(dataSource, firebaseHelper) as T
    }
}
