/*
 * Builds the view model for InputCanActivity from the application's appComponent, adding a
 * KycHelper tied to that activity's activityResultRegistry.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.nonenfc

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper

class InputCanViewModelFactory(activity: InputCanActivity) : ViewModelProvider.Factory {
    val activity: AppCompatActivity = activity

    /**
     * Whatever modelClass is requested, this builds an InputCanViewModel and casts it to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val app = activity.applicationContext as TalriTixApplication
        val dataSource = app.appComponent.dataSource
        // The !! throws if the component returns no scheduler provider.
        val schedulerProvider = app.appComponent.schedulerProvider()!!
        val applicationContext = activity.applicationContext
        return InputCanViewModel(
            applicationContext as TalriTixApplication,
            dataSource,
            KycHelper(dataSource, schedulerProvider, activity.activityResultRegistry),
        ) as T
    }
}
