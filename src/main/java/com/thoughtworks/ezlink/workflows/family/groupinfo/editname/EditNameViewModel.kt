/*
 * Holds the page's state and starts the server updates that use it. The fragment sets these fields
 * before a save calls updateGroupName or updateDisplayName, which read the current displayName.
 * Each call returns a new liveData block on the IO dispatcher, which emits Loading and then
 * exactly one Success or Error.
 */
package com.thoughtworks.ezlink.workflows.family.groupinfo.editname

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.family.UpdateDisplayNameRequest
import com.thoughtworks.ezlink.models.family.UpdateDisplayNameResponse
import com.thoughtworks.ezlink.models.family.UpdateGroupNameImageResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await

class EditNameViewModel(private val dataSource: DataSource) : ViewModel() {
    /**
     * Stays empty until the fragment sets it.
     */
    var groupId: String = ""
    var isGroupName: Boolean = true
    var displayName: String = ""

    // Renames the group; the image is left unchanged
    fun updateGroupName(id: String): LiveData<Result<UpdateGroupNameImageResponse>> =
        liveData(Dispatchers.IO) {
            // Loading comes first, so observers can react before the network result arrives.
            emit(Result.Loading)
            try {
                // await suspends until the Rx call finishes, and any exception it throws is caught
                // below and emitted as Error.
                val response = dataSource.updateGroupNameImage(id, null, displayName).await()
                emit(Result.Success(response))
            } catch (e: Exception) {
                emit(Result.Error(e))
            }
        }

    fun updateDisplayName(id: String): LiveData<Result<UpdateDisplayNameResponse>> =
        liveData(Dispatchers.IO) {
            emit(Result.Loading)
            try {
                val response = dataSource.updateDisplayName(UpdateDisplayNameRequest(id, displayName)).await()
                emit(Result.Success(response))
            } catch (e: Exception) {
                emit(Result.Error(e))
            }
        }
}
