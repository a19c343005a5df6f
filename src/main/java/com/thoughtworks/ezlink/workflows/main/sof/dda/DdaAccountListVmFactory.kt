/*
 * Supplies DdaAccountListVm instances to the ViewModel framework.
 */
package com.thoughtworks.ezlink.workflows.main.sof.dda

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication

/** Builds the DdaAccountListVm for the authorisation code with the app's data source. */
class DdaAccountListVmFactory(private val context: Context, private val authCode: String) : ViewModelProvider.Factory {
  /**
   * modelClass is ignored: every request gets a DdaAccountListVm. It is given the application
   * context and the app's data source.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    val appContext = context.applicationContext
    @Suppress("UNCHECKED_CAST")
    return DdaAccountListVm(appContext, (appContext as TalriTixApplication).appComponent.dataSource(), authCode) as T
  }
}
