/*
 * Builds EwalletScanViewModel with the DataSource taken once from the application component.
 * create returns that model whatever modelClass is asked for, through an unchecked cast.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.scan.qrcode

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.DataSource

class EWalletScanViewModelFactory(context: Context) : ViewModelProvider.Factory {

    private val dataSource: DataSource =
        ((context.applicationContext) as TalriTixApplication).appComponent.dataSource()

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return EwalletScanViewModel(dataSource) as T
    }
}
