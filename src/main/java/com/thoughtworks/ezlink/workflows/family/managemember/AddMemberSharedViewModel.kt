package com.thoughtworks.ezlink.workflows.family.managemember

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.GroupInvitationCell

/**
 * used to manage events(we need to listen) when adding a member.
 */
class AddMemberSharedViewModel : ViewModel() {
    val isAdding: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Starts as an empty cell paired with false, so observers get a non-null pair before any
     * selection.
     */
    val invitationSelection: MutableLiveData<Pair<GroupInvitationCell, Boolean>> =
        MutableLiveData(Pair(GroupInvitationCell(), false))
    /**
     * These three start empty, so observers aren't called until a value is posted.
     */
    val errorMessage: MutableLiveData<Event<String>> = MutableLiveData()
    val successEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val navigationEvent: MutableLiveData<Event<Int>> = MutableLiveData()
    /**
     * An invitation a push notification asks to accept (from MainActivity), paired with true.
     */
    @JvmField
    val exposeInvitationSelection: MutableLiveData<Pair<GroupInvitationCell?, Boolean>> = MutableLiveData()
    /**
     * Set to true when the family page should reload its members and invitations.
     */
    @JvmField
    val exposeMemberAdded: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Set to true once an invitation has been answered.
     */
    @JvmField
    val invitationHandled: MutableLiveData<Boolean> = MutableLiveData()

    /** The family page's requests to open the add-member dialog: (group id, whether contacts may be read). */
    val contactInfo: MutableLiveData<Pair<String, Boolean>> = MutableLiveData()
    val addMemberError: MutableLiveData<Throwable> = MutableLiveData()
    /** A member's shareable cards, as the family page last read them. */
    val memberCardsLiveData: MutableLiveData<List<CardEntity>> = MutableLiveData()
    /** The group-info name editor's results: a new group name, and that a name was saved. */
    val groupName: MutableLiveData<String> = MutableLiveData()
    val groupNameUpdated: MutableLiveData<Boolean> = MutableLiveData()
    val displayNameUpdated: MutableLiveData<Boolean> = MutableLiveData()
}
