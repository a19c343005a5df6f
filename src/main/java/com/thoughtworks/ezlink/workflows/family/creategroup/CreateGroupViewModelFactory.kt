/*
 * ViewModelProvider factory that reads DataSource and AccountUtil from the application's component
 * once, when it is built. It reuses them for every CreateGroupViewModel it creates.
 */
package com.thoughtworks.ezlink.workflows.family.creategroup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.data.source.DataSource

class CreateGroupViewModelFactory(context: CreateGroupActivity) :
    ViewModelProvider.Factory {

    private val dataSource: DataSource
    private val accountUtil: AccountUtil

    init {
        // The application context must be TalriTixApplication, or this cast throws.
        this.dataSource = (context.applicationContext as TalriTixApplication).appComponent.getDataSource()
        this.accountUtil = (context.applicationContext as TalriTixApplication).appComponent.getAccountUtil()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked, so every call returns a CreateGroupViewModel.
        return CreateGroupViewModel(this.dataSource, this.accountUtil) as T
    }
}
