/*
 * Holds the state of the join-family-group screen: a page status, the join attributes and the
 * group id, name and image the caller sets. getOwnCards loads the user's cards from the cache when
 * the card list is marked loaded, and refreshes them otherwise. acceptRejectInvitation hands its
 * work to an extension function. That function reads groupId and the join attributes from this
 * model, so both must be set before accepting.
 */
package com.thoughtworks.ezlink.workflows.family.joingroup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.widget.PageState
import com.thoughtworks.ezlink.workflows.family.managemember.model.FamilyMemberRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await

class JoinFamilyGroupViewModel(
    application: TalriTixApplication,
    repository: FamilyMemberRepository,
    val dataSource: DataSource,
    val userProfileDataSource: UserProfileDataSource
) : ViewModel() {
    /**
     * Starts in Loading until the screen reports otherwise.
     */
    val pageStatusLiveData = MutableLiveData<PageState>(PageState.Loading)
    var pendingCount: Int = 0
    val joinAttributeLiveData = MutableLiveData<JoinGroupAttribute>()

    var groupId: String = ""
    var groupName: String = ""
    var groupImage: String = ""

    /**
     * Seeds a non-null value so readers such as the accept call get an object before the UI
     * changes it.
     */
    init {
        joinAttributeLiveData.value = JoinGroupAttribute(
            1,
            false,
            false,
            false,
            null,
            "",
            ""
        )
    }

    /**
     * Each call returns a new LiveData whose block runs on the IO dispatcher once observed. It
     * emits Loading, then Success with the cards or Error with any exception thrown while
     * fetching.
     */
    fun getOwnCards() = liveData(Dispatchers.IO) {
        emit(Result.Loading)
        try {
            if (userProfileDataSource.isCardListLoaded()) {
                // Takes only the first emission of the card stream, so the result is a single
                // snapshot rather than updates.
                val cards = dataSource.observeCards().firstOrError().await()
                emit(Result.Success(cards))
            } else {
                val cards = dataSource.refreshCards().await()
                emit(Result.Success(cards))
            }
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    /** Accepts the invitation with the chosen ABT cards; emits Loading, then Success or Error. */
    fun acceptRejectInvitation(selectedCardIds: List<String?>, mobileNo: Int) = liveData {
        // Null ids are dropped before sending, e.g. ["a", null, "b"] becomes ["a", "b"].
        acceptRejectInvitation(selectedCardIds.filterNotNull(), this@JoinFamilyGroupViewModel, mobileNo)
    }
}
