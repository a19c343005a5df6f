/*
 * Makes the v2 success screen's view model, taking the data source from the application's
 * component and the user given to the factory.
 */
package com.thoughtworks.ezlink.workflows.register_v2.result

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.models.authentication.UserEntity

class RegisterSuccessViewModelFactory(private val context: Context, private val userEntity: UserEntity) :
    ViewModelProvider.Factory {
    /**
     * Whatever class is asked for, the result is a RegisterSuccessViewModel cast to it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RegisterSuccessViewModel((context.applicationContext as TalriTixApplication).appComponent.dataSource(), userEntity) as T
}
