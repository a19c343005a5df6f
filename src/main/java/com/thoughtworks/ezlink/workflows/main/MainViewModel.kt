/*
 * Wraps three remote data source calls in LiveData for the main workflow screens. Each method
 * builds a new LiveData on the IO dispatcher that first emits Loading, then either Success with
 * the awaited Rx result or Error with the caught exception. A request runs only once the returned
 * LiveData gets an active observer, and each call starts a fresh request.
 */
package com.thoughtworks.ezlink.workflows.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.family.AcceptRejectInvitationRequest
import com.thoughtworks.ezlink.models.family.AcceptRejectInvitationResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await

class MainViewModel(val dataSource : DataSource,
                    val accountUtil : AccountUtil) : ViewModel() {
    fun checkSunSetData() = liveData(Dispatchers.IO) {
        emit(Result.Loading)
        try {
            // await suspends the coroutine until the Rx source emits; an Rx error is rethrown here
            // and turned into Result.Error below.
            val res = dataSource.getSunSetMessage().await()
            emit(Result.Success(res))
        }
        catch (e :Exception){
            emit(Result.Error(e))
        }
    }

    fun acceptRejectInvite(isInviteAccepted: Boolean ,
                           inviteUuid : String) : LiveData<Result<AcceptRejectInvitationResponse>> {
        return liveData(Dispatchers.IO){
            emit(Result.Loading)
            val request = AcceptRejectInvitationRequest(
                cards = null,
                inviteAccepted = isInviteAccepted,
                inviteUuid = inviteUuid,
                memberDisplayName = null,
                mobileNo = accountUtil.getMobileNumber().toInt()
            )
            try {
                val res = dataSource.acceptRejectInvitation(request).await()
                emit(Result.Success(res))
            }
            catch (e :Exception){
                emit(Result.Error(e))
            }
        }
    }

    fun loadFamilyFeatureConfig() = liveData(Dispatchers.IO){
        emit(Result.Loading)
        try{
            val res = dataSource.config().await()
            emit(Result.Success(res))
        }
        catch (e : Exception){
            emit(Result.Error(e))
        }
    }
}
