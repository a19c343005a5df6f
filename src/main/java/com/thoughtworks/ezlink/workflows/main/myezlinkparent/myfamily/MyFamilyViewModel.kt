/*
 * Backs the family page by turning DataSource Rx calls into LiveData results, each a Result of
 * Loading, then Success or Error. There are two styles of call. The liveData-builder methods emit
 * Loading first and then the outcome. The async loaders skip Loading and write straight into
 * shared MutableLiveData fields. The mutable cells list and groupCount are the page's shared
 * state: groupCount changes only in getGroupList, and removeGroupCells prunes cells.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.family.AcceptRejectInvitationRequest
import com.thoughtworks.ezlink.models.family.AcceptRejectInvitationResponse
import com.thoughtworks.ezlink.models.family.FamilyGroupResponse
import com.thoughtworks.ezlink.models.family.GetFamilyMemberResponse
import com.thoughtworks.ezlink.models.family.GetGroupNotifResponse
import com.thoughtworks.ezlink.models.family.GetInviteResponse
import com.thoughtworks.ezlink.models.family.MemberReadNotifRequest
import com.thoughtworks.ezlink.models.family.MemberReadNotifResponse
import kotlinx.coroutines.rx2.await
import java.util.UUID

class MyFamilyViewModel(
    private val dataSource: DataSource,
    private val userProfileDataSource: UserProfileDataSource
) : ViewModel() {

    val cells = mutableListOf<BaseCell>()
    /**
     * Set only when getGroupList succeeds; getGroupsAsync leaves it unchanged.
     */
    var groupCount = 0

    /**
     * Created once per ViewModel with a random id, so the header keeps one identity across
     * rebuilds of cells.
     */
    val invitationHeaderCell =
        HideInvitationCell(false, UUID.randomUUID().toString())

    val stateLiveData = MutableLiveData(Pair(first = false, second = false))

    fun acceptRejectInvite(
        isInviteAccepted: Boolean,
        groupInvitationCell: GroupInvitationCell,
        mobileNo: String
    ) = liveData<Result<AcceptRejectInvitationResponse>> {
        // The block runs when the LiveData is observed, so observers see Loading before the
        // request starts.
        emit(Result.Loading)
        // mobileNo must parse as an Int; this conversion runs before the try block, so its
        // exception is not emitted as Result.Error.
        val acceptRejectInvitationRequest = AcceptRejectInvitationRequest(
            null,
            isInviteAccepted,
            groupInvitationCell.cellId,
            null,
            mobileNo.toInt()
        )
        try {
            // await suspends until the Rx source completes; an error from it is rethrown here and
            // caught below.
            val response = dataSource.acceptRejectInvitation(acceptRejectInvitationRequest).await()
            emit(Result.Success(response))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    fun getInvitationList(mobileNo: String) = liveData<Result<List<GetInviteResponse>>> {
        emit(Result.Loading)
        try {
            val response = dataSource.getInvites(mobileNo).await()
            emit(Result.Success(response))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    fun getGroupList() = liveData<Result<List<FamilyGroupResponse>>> {
        emit(Result.Loading)
        try {
            val response = dataSource.groupList().await()
            // Counts groups from the last successful load.
            groupCount = response.size
            emit(Result.Success(response))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    fun getMembers(id: String) = liveData<Result<List<GetFamilyMemberResponse>>> {
        emit(Result.Loading)
        try {
            val response = dataSource.getFamilyMembers(id).await()
            emit(Result.Success(response))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    fun getLevel2Notif() = liveData<Result<List<GetGroupNotifResponse>>> {
        emit(Result.Loading)
        try {
            val response = dataSource.getGroupNotif().await()
            emit(Result.Success(response))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    fun getMemberCards(id: String, mobileNo: Int) = liveData<Result<List<CardEntity>>> {
        emit(Result.Loading)
        try {
            val memberCardsResponse = dataSource.getMemberCards(id, mobileNo).await()
            // Reuses the cached card list when the profile says it is loaded; otherwise it
            // refreshes cards from the source first.
            val userCards = if (userProfileDataSource.isCardListLoaded()) {
                dataSource.observeCards().firstOrError().await()
            } else {
                dataSource.refreshCards().await()
            }
            // Keep only the user's cards whose CAN is listed for the member
            val filteredCards = userCards!!.filter { userCard ->
                memberCardsResponse.cards.firstOrNull { memberCard -> userCard.can == memberCard } != null
            }
            // Filtered cards keep the user's order. For example, with user cards A, B, C and
            // member CANs C, A, the result is A, C; a CAN the user doesn't hold adds nothing.
            emit(Result.Success(filteredCards))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    fun memberReadNotif(id: String) = liveData<Result<MemberReadNotifResponse>> {
        emit(Result.Loading)
        try {
            val request = MemberReadNotifRequest(id)
            val response = dataSource.memberReadNotif(request).await()
            emit(Result.Success(response))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    // Removes the member cells of the given group, or of every group when groupId is blank
    fun removeGroupCells(groupId: String) {
        // A blank id covers both "" and whitespace-only ids; both clear member and no-member cells
        // for every group.
        if (groupId.isBlank()) {
            // The filtered list is a snapshot, so removeAll doesn't modify cells while iterating
            // it.
            cells.removeAll(cells.filterIsInstance<MemberCell>())
            cells.removeAll(cells.filterIsInstance<NoMemberCell>())
        } else {
            cells.removeAll(cells.filterIsInstance<MemberCell>().filter { it.groupId == groupId })
            // NoMemberCell is matched on cellId, so such a cell must use its group's id as its
            // cellId.
            cells.removeAll(cells.filterIsInstance<NoMemberCell>().filter { it.cellId == groupId })
        }
    }

    /** The family page's three loads; each result goes to its LiveData (the page's handlers build the cells). */
    val invitationResultLiveData = MutableLiveData<Result<List<GetInviteResponse>>>()
    val groupResultLiveData = MutableLiveData<Result<List<FamilyGroupResponse>>>()
    val notificationResultLiveData = MutableLiveData<Result<List<GetGroupNotifResponse>>>()

    /**
     * Returns a Deferred. viewModelScope runs on the main dispatcher, which lets the LiveData
     * value be set directly.
     */
    fun getInvitationsAsync(mobileNo: String) = viewModelScope.async {
        invitationResultLiveData.value = load { dataSource.getInvites(mobileNo).await() }
    }

    fun getGroupsAsync() = viewModelScope.async {
        groupResultLiveData.value = load { dataSource.groupList().await() }
    }

    /**
     * Unlike the two loaders above, it is not launched here; it must be called from the main
     * thread because it sets value directly.
     */
    suspend fun getNotificationAsync() {
        notificationResultLiveData.value = load { dataSource.getGroupNotif().await() }
    }

    /**
     * Wraps any Exception from call in Result.Error, and returns Success with the value otherwise.
     */
    private suspend fun <T> load(call: suspend () -> T): Result<T> =
        try {
            Result.Success(call())
        } catch (e: Exception) {
            Result.Error(e)
        }
}
