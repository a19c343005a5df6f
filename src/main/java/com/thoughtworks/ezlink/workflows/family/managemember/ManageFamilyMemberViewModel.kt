/*
 * Holds the add-member dialog's state as LiveData, fed by coroutines in viewModelScope that call
 * FamilyMemberRepository. fetchFamilyMembers should succeed before setContacts, since a contact is
 * disabled when it is the owner or matches a loaded member. checkAccount and the find helpers look
 * numbers up in the rows and cells this class keeps. Failed requests post their throwable's
 * message to errorMessage, and sendInvitation also toggles isLoading and announces success on the
 * event bus. The later fields only hold state for the member-detail screen.
 */
package com.thoughtworks.ezlink.workflows.family.managemember

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.data.source.eventbus.InvitationSentEvent
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.family.AddFamilyMemberRequest
import com.thoughtworks.ezlink.models.family.AddFamilyMemberResponse
import com.thoughtworks.ezlink.models.family.FamilyFeatureConfigResponse
import com.thoughtworks.ezlink.models.family.GetFamilyMemberResponse
import com.thoughtworks.ezlink.utils.EventBus
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.PhoneNumberUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.family.managemember.adapter.ContactListAdapter
import com.thoughtworks.ezlink.workflows.family.managemember.model.ContactItem
import com.thoughtworks.ezlink.workflows.family.managemember.model.FamilyMemberRepository
import com.thoughtworks.ezlink.workflows.family.managemember.model.Row
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.MemberCell
import kotlinx.coroutines.launch

/** State of the add-member dialog: the group's members, account checks, contacts and the invitation. */
class ManageFamilyMemberViewModel(
    val application: TalriTixApplication,
    private val repository: FamilyMemberRepository,
    val schedulerProvider: BaseSchedulerProvider,
    val eventBus: EventBus,
    val firebaseHelper: FirebaseHelper,
    val userProfileDataSource: UserProfileDataSource
) : ViewModel() {
    /** Members that may still be invited (the config's group size less the head of family). */
    @JvmField
    var maxMemberSize = userProfileDataSource.getFamilyFeatureConfig()
        ?.let { Gson().fromJson(it, FamilyFeatureConfigResponse::class.java).groupMaxNoOfMember.toInt() - 1 } ?: 0

    /**
     * Set only by sendInvitation: true before the request, false once it returns either way.
     */
    val isLoading = MutableLiveData<Boolean>()
    /**
     * A null throwable message is posted as an empty string.
     */
    val errorMessage = MutableLiveData<String>()
    val checkAccountResponse = MutableLiveData<ContactListAdapter.Cell>()
    val sendInvitationResponse = MutableLiveData<List<AddFamilyMemberResponse>>()
    val contacts = MutableLiveData<List<ContactItem>>()
    val cardList = MutableLiveData<List<CardEntity>>()

    /**
     * Null until fetchFamilyMembers succeeds; until then isExistingMember is false for every
     * number.
     */
    var familyMembers: List<GetFamilyMemberResponse>? = null
    var nonHofMembers: List<GetFamilyMemberResponse>? = null
    /**
     * Filled outside this class; while it is null, both find helpers return null.
     */
    var calledApiContacts: MutableList<ContactListAdapter.Cell>? = null
    var searchResult: String? = null

    /** The contact list: a Header row before each first letter, then that letter's contacts. */
    var contactRows: List<Row> = emptyList()
    /** The section letters, in order. */
    var rows: List<String>? = null
    /** Position of each section letter's header in contactRows. */
    var indexes: Map<Char, Int>? = null
    /** One [letter, position] entry per section, for the side index. */
    var indexItems: List<Array<Any>>? = null

    fun fetchFamilyMembers(groupId: String) {
        viewModelScope.launch {
            when (val result = repository.getMembers(groupId)) {
                is Result.Success -> {
                    familyMembers = result.data
                    // Every member except the head of family.
                    nonHofMembers = result.data.filter { !it.isHof }
                }
                is Result.Error -> errorMessage.value = result.throwable.message.orEmpty()
                else -> Unit
            }
        }
    }

    /**
     * A null mobile is never a member; matching is left to PhoneNumberUtils.matchesNumber.
     */
    fun isExistingMember(mobile: String?): Boolean =
        mobile != null && familyMembers?.any { PhoneNumberUtils.matchesNumber(it.mobileNo, mobile) } == true

    fun checkAccount(mobile: String) {
        viewModelScope.launch {
            when (val result = repository.checkAccountImpl(mobile)) {
                is Result.Success -> {
                    // Prefers the number the server returns, falling back to the one queried.
                    val number = result.data.mobile ?: mobile
                    // Only Cell rows are searched, so headers never match; the name stays null
                    // when no contact has the number.
                    val name = contactRows.firstOrNull { it is ContactListAdapter.Cell && PhoneNumberUtils.matchesNumber(it.phoneNumber, number) }?.displayName
                    // umaRegistered counts only when exactly true, so null gives false.
                    checkAccountResponse.value = ContactListAdapter.Cell(
                        result.data.contactId, name, number, true, true, true, result.data.umaRegistered == true
                    )
                }
                is Result.Error -> errorMessage.value = result.throwable.message.orEmpty()
                else -> Unit
            }
        }
    }

    fun findCalledApiContact(cell: Row): ContactListAdapter.Cell? = calledApiContacts?.firstOrNull { sameNumber(it, cell) }

    /**
     * indexOfFirst gives -1 for no match, which takeIf turns into null, as for a null list.
     */
    fun findCell(cell: Row): Int? = calledApiContacts?.indexOfFirst { sameNumber(it, cell) }?.takeIf { it >= 0 }

    /**
     * Compares normalized numbers; a row with no number matches nothing, not even another row with
     * no number.
     */
    private fun sameNumber(a: Row, b: Row) = a.phoneNumber != null && b.phoneNumber != null &&
        PhoneNumberUtils.normalizeNumber(a.phoneNumber) == PhoneNumberUtils.normalizeNumber(b.phoneNumber)

    fun sendInvitation(groupId: String, mobileNumbers: List<Int>) {
        // Set before launching so the loading state shows at once.
        isLoading.value = true
        viewModelScope.launch {
            val result = repository.addMemberImpl(AddFamilyMemberRequest(groupId, mobileNumbers))
            isLoading.value = false
            when (result) {
                is Result.Success -> {
                    // The bus event goes out before sendInvitationResponse changes, so subscribers
                    // hear of the invitation first.
                    eventBus.subject.onNext(InvitationSentEvent())
                    sendInvitationResponse.value = result.data
                }
                is Result.Error -> errorMessage.value = result.throwable.message.orEmpty()
                else -> Unit
            }
        }
    }

    /** Sorts the phone's contacts by name into lettered sections; the owner and members can't be picked. */
    fun setContacts(ownerMobile: String, items: MutableList<ContactItem>) {
        // Example: Anna, bob, ben give Header A, Anna, Header B, ben, bob, with index {A=0, B=2};
        // an empty name falls under '#'.
        val list = mutableListOf<Row>()
        val index = linkedMapOf<Char, Int>()
        // Names are sorted case-blind, so each letter's contacts sit together and a header is
        // added only at a letter's first contact.
        items.sortedBy { it.name.uppercase() }.forEach { item ->
            val letter = item.name.firstOrNull()?.uppercaseChar() ?: '#'
            if (letter !in index) {
                index[letter] = list.size
                list.add(ContactListAdapter.Header(null, letter.toString(), null, false, false, false, null))
            }
            // Disables the owner's own number and anyone already in familyMembers.
            val enabled = !PhoneNumberUtils.isSameNumber(ownerMobile, item.number) && !isExistingMember(item.number)
            list.add(ContactListAdapter.Cell(item.id, item.name, item.number, false, enabled, false, false))
        }
        contactRows = list
        rows = index.keys.map { it.toString() }
        indexes = index
        // Rebuilt from the same ordered map, so rows, indexes and indexItems agree; for the
        // example, [A, 0] and [B, 2].
        indexItems = index.map { arrayOf<Any>(it.key.toString(), it.value) }
        // Posted last, after contactRows is set, so observers that read contactRows, as
        // DisplayContactListHandler does, see the new rows; the value is the unsorted input.
        contacts.value = items
    }

    fun refreshCardList() {
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val result = repository.refreshCard() as Result<List<CardEntity>>
            if (result is Result.Success) cardList.value = result.data
        }
    }

    /** State the member-detail screen observes; its requests (accept, reject, remove, stop sharing) report here. */
    val isAdding = MutableLiveData<Boolean>()
    val acceptInvitationStatus = MutableLiveData<ResponseStatus>()
    var memberCell: MemberCell? = null
    val redirectToMyFamilyComponent = MutableLiveData<Boolean>()
    val rejectSuccess = MutableLiveData<Boolean>()
    val removeFamilyMemberStatus = MutableLiveData<Boolean>()
    val stopSharingCardStatus = MutableLiveData<Boolean>()
    val updateCardStatus = MutableLiveData<Boolean>()
    /** An error to show: its code, then its message. */
    val snackBarStatus = MutableLiveData<ArrayList<String>>()
    var resultMessage = ""
}
