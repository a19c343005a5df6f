/*
 * Builds RegisterPasswordViewModel from the app component's data source and user-profile data
 * source plus the given RegistrationInfo, whatever class is asked for. The application context
 * must be a TalriTixApplication or the cast throws.
 */
package com.thoughtworks.ezlink.workflows.register_v2.password

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.models.authentication.RegistrationInfo

class RegisterPasswordVmFactory(private val context: Context, private val registrationInfo: RegistrationInfo) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val component = (context.applicationContext as TalriTixApplication).appComponent
        return RegisterPasswordViewModel(component.dataSource(), component.userProfileDataSource(), registrationInfo) as T
    }
}
