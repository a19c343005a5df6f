/*
 * Builds the mobile OTP view model for a ViewModelProvider, taking the application and its data
 * source from the registration activity's application context.
 */
package com.thoughtworks.ezlink.workflows.register_v2.mobile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.workflows.register_v2.RegistrationActivity

class MobileOtpViewModelFactory(
    private val activity: RegistrationActivity,
    private val phoneNumber: String
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and returns a MobileOtpViewModel through an unchecked cast; the context
     * must be a TalriTixApplication or the casts throw.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val dataSource = ((activity.applicationContext as TalriTixApplication).appComponent.dataSource)
        val application = (activity.applicationContext as TalriTixApplication)
        return MobileOtpViewModel(
            application, dataSource, phoneNumber
        ) as T
    }
}
