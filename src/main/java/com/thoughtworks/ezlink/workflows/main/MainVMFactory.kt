/*
 * Builds MainViewModel with the data source and AccountUtil taken from the application's component
 * when the factory is constructed.
 */
package com.thoughtworks.ezlink.workflows.main

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.DataSource

class MainVMFactory(context: Context) : ViewModelProvider.Factory  {
     val dataSource: DataSource = (context.applicationContext as
            TalriTixApplication).appComponent.dataSource
     val accountUtil = (context.applicationContext as TalriTixApplication).appComponent.accountUtil()
     /**
      * Ignores modelClass and always returns MainViewModel, so it suits only requests for that
      * class.
      */
     override fun <T : ViewModel> create(modelClass: Class<T>): T {
          return MainViewModel(dataSource, accountUtil) as T
     }

}
