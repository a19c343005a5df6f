/*
 * Creates the parent-screen view model for ViewModelProvider, passing it the DataSource read once
 * from the application component.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.DataSource

class MyTalritixParentViewModelFactory(context: Context) : ViewModelProvider.Factory {
    /**
     * Throws ClassCastException unless the application is TalriTixApplication.
     */
    private val dataSource: DataSource = (context.applicationContext as TalriTixApplication).appComponent.getDataSource()
    /**
     * Whatever modelClass is passed, returns a MyTalritixParentFragmentViewModel cast unchecked to
     * T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MyTalritixParentFragmentViewModel(dataSource) as T
    }
}
