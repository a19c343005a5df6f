/*
 * Backs a family member's detail screen: it loads the member's cards, reads their transit consent,
 * removes the member and withdraws an invitation. Loading cards takes two steps. First the
 * member's card numbers come from dataSource. Then one repository detail lookup starts for each
 * number, and all of them run in parallel. The remove and withdraw calls each await an Rx single
 * inside a liveData builder, which emits Loading and then Success or Error. The card and consent
 * flows share one loading flag: each sets it to true when it starts and false when it ends.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.models.card.CardDetailEntity
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.family.RemoveMemberResponse
import com.thoughtworks.ezlink.models.family.WithdrawInvitationResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class MemberDetailViewModel(
    private val dataSource: DataSource,
    private val repository: MemberDetailRepository
) :
    ViewModel() {

    private val transitConsentLiveData = MutableLiveData<Boolean>()

    val transitConsent: MutableLiveData<Boolean>
        get() = transitConsentLiveData

    private val loadingVisibility = MutableLiveData<Boolean>()

    val loading: MutableLiveData<Boolean>
        get() = loadingVisibility

    /**
     * Starts one async lookup per CAN, with "ABT", and awaits them all, so the wait is about as
     * long as the slowest call. Lookups that are not Success are dropped without any error. For
     * example, three CANs with one failed lookup give at most two entities.
     */
    private suspend fun getListMemberCardDetails(listCan: List<String>): List<CardEntity> {
        val listCardEntity = mutableListOf<CardEntity>()
        withContext(Dispatchers.IO) {
            // runs off the main thread, so the loading state has to be posted
            loadingVisibility.postValue(true)
            val cardDetailEntityList = mutableListOf<CardDetailEntity>()
            val runningTasks = listCan.map { can ->
                async {
                    repository.getCardDetail(can, "ABT")
                }
            }
            runningTasks.awaitAll().forEach {
                if (it is Result.Success) {
                    cardDetailEntityList.add(it.data)
                    loadingVisibility.postValue(false)
                }
            }
            // Details whose cardInfo is null are skipped, so the list can be shorter than the
            // number of successful lookups.
            cardDetailEntityList.forEach { cardDetailEntity ->
                cardDetailEntity.cardInfo?.let {
                    listCardEntity.add(it)
                }
            }
            // Clears loading even when no lookup succeeded.
            loadingVisibility.postValue(false)
        }
        return listCardEntity
    }

    /**
     * Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
     */
    fun getFamilyMemberTransitConsent(mobileNo: Int) {
        viewModelScope.launch {
            loadingVisibility.value = true
            when (val transitConsentResponse = repository.getFamilyMemberTransitConsent(mobileNo)) {
                is Result.Success -> {
                    val transitConsentBody =
                        transitConsentResponse.data
                    // Consent is true only when the detail is exactly "NO"; any other value,
                    // including a different case, gives false.
                    transitConsent.value =
                        transitConsentBody.transitTransactionDetail == "NO"
                    loadingVisibility.value = false
                }
                is Result.Error -> {
                    val error = transitConsentResponse.exception
                    loadingVisibility.value = false
                    // Only a remote error with code "E449" goes to ErrorUtils, with an empty
                    // callback. Other errors leave transitConsent unchanged.
                    val isRemoteErrorWithCode =
                        RemoteErrorUtils.isRemoteErrorWithCode("E449", error)
                    if (isRemoteErrorWithCode) {
                        ErrorUtils.handleError(error) { }
                    }
                }
                else -> {}
            }
            // Clears loading after every branch, including else.
            loadingVisibility.value = false
        }
    }

    /**
     * Each call returns a new LiveData, and its block runs the network calls again once that
     * LiveData is observed.
     */
    fun getMemberCards(
        id: String,
        mobileNo: Int
    ): LiveData<Result<List<CardEntity>>> = liveData {
        emit(Result.Loading)
        loadingVisibility.value = true
        try {
            val response = dataSource.getMemberCards(id, mobileNo).await()
            // An empty card list emits an empty Success without looking up card details.
            if (response.cards.isNotEmpty()) {
                val cardDetails = getListMemberCardDetails(response.cards)
                emit(Result.Success(cardDetails))
            } else {
                emit(Result.Success(emptyList<CardEntity>()))
            }
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
        loadingVisibility.value = false
    }

    fun removeMember(
        groupId: String,
        mobileNo: Int
    ): LiveData<Result<RemoveMemberResponse>> = liveData {
        emit(Result.Loading)
        try {
            val response = dataSource.removeMember(groupId, mobileNo).await()
            emit(Result.Success(response))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    fun wtihdrawInvitation(
        inviteId: String,
        mobileNo: Int
    ): LiveData<Result<WithdrawInvitationResponse>> = liveData {
        emit(Result.Loading)
        try {
            // The argument order here is mobileNo then inviteId, the reverse of removeMember's
            // parameter order.
            val response = dataSource.withdrawInvitation(mobileNo, inviteId).await()
            emit(Result.Success(response))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    /** The last transaction page loaded; lastPage is true once no page follows. */
    val getTransactionPage = MutableLiveData<TransactionPage>()

    data class TransactionPage(val lastPage: Boolean?)
}
