/*
 * Sends one add-or-remove card request and publishes the server's responses through
 * addMemCardResponse.
 */
package com.thoughtworks.ezlink.workflows.family.managecards

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.family.AddMemberCardRequest
import com.thoughtworks.ezlink.models.family.AddMemberCardResponse
import com.thoughtworks.ezlink.utils.EventBus
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber

/** Saves which of the member's own cards are shared with the family group. */
class ManageCardsViewModel(val dataSource: DataSource, val eventBus: EventBus) : ViewModel() {
    val addMemCardResponse = MutableLiveData<List<AddMemberCardResponse>>()

    fun addMemCard(request: AddMemberCardRequest) {
        // Runs in viewModelScope, so clearing the view model cancels the wait; the LiveData is set
        // on the main thread once the Rx call completes.
        viewModelScope.launch {
            try {
                addMemCardResponse.value = dataSource.addRemoveMemberCard(request).await()
            } catch (error: Exception) {
                Timber.e(error)
            }
        }
    }
}
