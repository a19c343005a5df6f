/*
 * Builds EmailTfaVerifyViewModel with the data source and account utility taken from the
 * application's component when the factory is constructed.
 */
package com.thoughtworks.ezlink.workflows.main.profile.email_otp_verify

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication

class EmailTfaVerifyFactory(context: EmailTfaVerifyActivity) : ViewModelProvider.Factory {
    private val dataSource = (context.applicationContext as TalriTixApplication).appComponent.dataSource()
    private val accountUtil =
        (context.applicationContext as TalriTixApplication).appComponent.accountUtil()

    /**
     * create ignores modelClass and always returns this view model, so the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return EmailTfaVerifyViewModel(dataSource, accountUtil) as T
    }
}
