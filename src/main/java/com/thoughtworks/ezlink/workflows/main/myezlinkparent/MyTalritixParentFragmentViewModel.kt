/*
 * Loads home banners, family invitations and group notifications from the DataSource, each as its
 * own LiveData that emits Loading and then Success or Error. Each LiveData awaits an Rx source
 * inside its coroutine. The invitation and notification fetches also add their list sizes to
 * loadedCount and mark their half of tabLoadedFlags, so observers can tell when both tabs have
 * data.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import kotlinx.coroutines.rx2.await

class MyTalritixParentFragmentViewModel(private val dataSource: DataSource) : ViewModel() {

    /**
     * Running total across both fetches; each success adds its list size, so calling a fetch again
     * adds it again.
     */
    var loadedCount = 0

    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    // flag for tab loaded
    val tabLoadedFlags = MutableLiveData(Pair(false, false))
    /**
     * Failures arrive as Result.Error, not as thrown exceptions.
     */
    fun getHomeBannersData() = liveData {
        emit(Result.Loading)
        try {
            val homeData = dataSource.getHomeBannersData().await()
            emit(Result.Success(homeData))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    fun getInvitationList(mobileNo: String) = liveData {
        emit(Result.Loading)
        try {
            val getInvitationList = dataSource.getInvites(mobileNo).await()
            loadedCount += getInvitationList.size
            // The first flag is set before Success is emitted; if the flags value is null, it
            // stays null.
            tabLoadedFlags.value = tabLoadedFlags.value?.copy(first = true)
            emit(Result.Success(getInvitationList))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    fun getLevel2Notif() = liveData {
        emit(Result.Loading)
        try {
            val getGroupNotifList = dataSource.getGroupNotif().await()
            loadedCount += getGroupNotifList.size
            // Same as the invitation fetch, but for the second flag.
            tabLoadedFlags.value = tabLoadedFlags.value?.copy(second = true)
            emit(Result.Success(getGroupNotifList))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

}
