/*
 * Keeps the nomination screen's state: the data source taken from the application component,
 * mutable LiveData written by the click listener with read-only views observed by the activity,
 * and the current card number.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_abt

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.DataSource

class ViewModel(application: Application): AndroidViewModel(application) {
    val dataSource: DataSource = (application.applicationContext as TalriTixApplication).component.dataSource()
    /**
     * Loading starts false, while eligibility and error have no value until the first check, so
     * their observers do not fire before a submit.
     */
    val loadingState = MutableLiveData(false)
    val eligibleState = MutableLiveData<Boolean>()
    val errorState = MutableLiveData<String?>()
    val loadingData: LiveData<Boolean> = loadingState
    val eligibleData: LiveData<Boolean> = eligibleState
    val errorData: LiveData<String?> = errorState
    /**
     * Stays null until the user types, then holds the digits without grouping spaces.
     */
    var canNumber: String? = null
}
