/*
 * Hosts the family tab. It reads the group limit from the stored feature config and binds an Epoxy
 * list whose cells live in MyFamilyViewModel.cells. It also wires LiveData observers so that each
 * load result rebuilds part of that shared list. refresh() loads invitations and groups together
 * and then notifications, and the observer classes turn each Result into cells before passing them
 * to epoxyController. Event-bus messages from other screens show a banner, record in pendingFocus
 * which group to open, and start another refresh. Static helpers in the companion are shared with
 * the observers and update the home screen badge through homeListener.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.gson.Gson
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.data.source.eventbus.CardNameChangedEvent
import com.thoughtworks.ezlink.data.source.eventbus.InvitationSentEvent
import com.thoughtworks.ezlink.data.source.eventbus.JoinGroupEvent
import com.thoughtworks.ezlink.data.source.eventbus.RemoveMemberEvent
import com.thoughtworks.ezlink.data.source.eventbus.SavedChangesEvent
import com.thoughtworks.ezlink.data.source.eventbus.WithdrawInvitationEvent
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.family.FamilyFeatureConfigResponse
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.EventBus
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.family.managemember.AddMemberSharedViewModel
import com.thoughtworks.ezlink.workflows.family.managemember.ui.AddFamilyMemberFragment
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.HomeNewListener
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Parent dashboard "My Family" tab.
 * Shows the user's family groups, invitations, and notifications.
 */
class MyFamilyFragment : Fragment(), EventBus.Listener {

    /**
     * Created in onViewCreated with familyListener before any LiveData observer is attached,
     * because the group observer pushes the whole cell list into it on every successful load.
     */
    lateinit var epoxyController: EpoxyFamilyController

    lateinit var firebaseHelper: FirebaseHelper
    /**
     * Assigned in onViewCreated rather than onCreate. refresh() and the group observer both read
     * it, so they must run after the view has been created.
     */
    lateinit var accountUtil: AccountUtil
    private lateinit var userProfileDataSource: UserProfileDataSource

    /** Group name to open after the next refresh, and whether that is still pending. */
    var pendingFocus: Pair<String, Boolean> = Pair("", true)

    /**
     * Scoped to this fragment, not the activity. It is built lazily because the factory needs
     * requireContext(), which only works once the fragment is attached.
     */
    val myFamilyViewModel by lazy {
        ViewModelProvider(
            this,
            MyFamilyViewModelFactory(requireContext()),
        ).get(MyFamilyViewModel::class.java)
    }

    /**
     * Activity-scoped, so other screens in the same activity share contact, error and push-action
     * values with this fragment through it.
     */
    val addMemberSharedViewModel: AddMemberSharedViewModel by activityViewModels()

    /**
     * Default limit used when no feature config is stored. onCreate overwrites it from the config,
     * and the group observer compares the number of loaded groups against it.
     */
    var maxGroupCount = 2

    /**
     * Holds a reference back to this fragment and is handed to the Epoxy controller. The group
     * observer also calls it to open a focused group.
     */
    val familyListener = MyFamilyListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseHelper = (requireContext().applicationContext as TalriTixApplication).appComponent.getFirebaseHelper()
        userProfileDataSource = (requireContext().applicationContext as TalriTixApplication).appComponent.getUserProfileDataSource()

        // Gson returns null for a null or empty string, so the safe call on config keeps the
        // default of 2 when nothing is stored.
        val config = Gson().fromJson(
            userProfileDataSource.getFamilyFeatureConfigResponse(),
            FamilyFeatureConfigResponse::class.java,
        )
        config?.let {
            maxGroupCount = it.userMaxNoOfGroup.toInt()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_my_family, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (context?.applicationContext as TalriTixApplication).appComponent.getEventBus().subscribe(this)
        accountUtil = (requireContext().applicationContext as TalriTixApplication).appComponent.getAccountUtil()

        epoxyController = EpoxyFamilyController(familyListener)
        view.findViewById<EpoxyRecyclerView>(R.id.rv_my_family).setController(epoxyController)
        // All result observers are tied to viewLifecycleOwner. They stop when the view is
        // destroyed, and LiveData hands them the latest value again when the view is recreated.
        myFamilyViewModel.invitationResultLiveData.observe(viewLifecycleOwner, Observer(InvitationResultHandler(this)))
        myFamilyViewModel.groupResultLiveData.observe(viewLifecycleOwner, Observer(MyFamilyGroupObserver(this)))
        myFamilyViewModel.notificationResultLiveData.observe(viewLifecycleOwner, Observer(Level2NotifResultHandler(this)))

        view.findViewById<SwipeRefreshLayout>(R.id.swipe_my_family).apply {
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.palette_primary_dark_blue))
            // Swipe refresh reloads and updates the badge at once. Because refresh() only launches
            // coroutines, this badge update reads the cells present before the new data arrives;
            // the notification observer below updates it again on success.
            setOnRefreshListener {
                refresh()
                updateHomeNotificationBadge(this@MyFamilyFragment)
            }
        }

        addMemberSharedViewModel.contactInfo.observe(viewLifecycleOwner) {
            showAddMemberDialog(it.first, it.second)
        }

        addMemberSharedViewModel.addMemberError.observe(viewLifecycleOwner) {
            ErrorUtils.handleError(it) { msg -> ErrorUtils.showErrorToast(requireContext(), msg, 1) }
        }

        // MainActivity's family push actions: reload the page, or accept the pushed invitation.
        addMemberSharedViewModel.exposeMemberAdded.observe(viewLifecycleOwner) { MemberAddedHandler(this)(it) }
        addMemberSharedViewModel.exposeInvitationSelection.observe(viewLifecycleOwner) {
            InvitationSelectionHandler(this)(Pair(it.first ?: GroupInvitationCell(), it.second))
        }

        // A second observer on the notification LiveData, alongside Level2NotifResultHandler, and
        // both run for each value. This one shows error toasts and refreshes the home badge after
        // a successful load.
        myFamilyViewModel.notificationResultLiveData.observe(viewLifecycleOwner) { result ->
            if (result is Result.Error) {
                ErrorUtils.handleError(result.exception) { msg -> ErrorUtils.showErrorToast(requireContext(), msg, 1) }
            } else if (result is Result.Success) {
                updateHomeNotificationBadge(this@MyFamilyFragment)
            }
        }

        // Runs only after every observer and listener above has been attached.
        refresh()
    }

    override fun onResume() {
        super.onResume()
        firebaseHelper.logSimpleEvent("family_group_view_family_tab")
        // The flag lives in the companion so it can be set from outside this instance. It is
        // cleared right after the banner is shown, so each set produces one banner.
        if (showGroupCreatedBanner) {
            val rootView = requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
            NotificationBarsView.showMessagesWithDismiss(
                rootView,
                arrayOf(getString(R.string.group_created)),
                NotificationBarsView.successLayoutRes,
                NotificationBarsView.smallOffset,
            )
            showGroupCreatedBanner = false
        }
    }

    override fun onDestroy() {
        (context?.applicationContext as TalriTixApplication).appComponent.getEventBus().unsubscribe(this)
        super.onDestroy()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Does nothing when pendingGroupId is null. An empty grantResults array, as on a
            // cancelled request, counts as denied, so the dialog opens without contact access.
            pendingGroupId?.let { id ->
                showAddMemberDialog(id, grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            }
        }
    }

    /**
     * Group whose add-member dialog is waiting on the contacts permission answer. In this file it
     * is read only in onRequestPermissionsResult.
     */
    var pendingGroupId: String? = null


    /** Reloads the family list. */
    fun refresh() {
        Timber.d("refresh called")
        // The invitation and group loads start together, and awaitAll suspends until both finish,
        // so notifications load only after them. The coroutine is cancelled with the fragment's
        // lifecycle.
        lifecycleScope.launch {
            listOf(
                myFamilyViewModel.getInvitationsAsync(accountUtil.mobileNumber),
                myFamilyViewModel.getGroupsAsync(),
            ).awaitAll()
            myFamilyViewModel.getNotificationAsync()
        }
    }


    override fun onEvent(event: Any?) {
        // Events of any other type match no branch and are ignored.
        when (event) {
            is WithdrawInvitationEvent -> {
                val invitedMemberName = event.name
                val rootView = requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
                NotificationBarsView.showMessagesWithDismiss(
                    rootView,
                    arrayOf(getString(R.string.you_have_withdrawn_invitation, invitedMemberName)),
                    NotificationBarsView.snackbarLayoutRes,
                    NotificationBarsView.smallOffset,
                )
            }

            is RemoveMemberEvent -> {
                val memberName = event.name
                val rootView = requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
                NotificationBarsView.showMessagesWithDismiss(
                    rootView,
                    arrayOf(getString(R.string.you_have_removed_placeholder_from_group, memberName)),
                    NotificationBarsView.snackbarLayoutRes,
                    NotificationBarsView.smallOffset,
                )
            }

            is InvitationSentEvent -> {
                val rootView = requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
                NotificationBarsView.showMessagesWithDismiss(
                    rootView,
                    arrayOf(getString(R.string.invitation_sent_message)),
                    NotificationBarsView.snackbarLayoutRes,
                    NotificationBarsView.smallOffset,
                )
                refresh()
            }

            is JoinGroupEvent -> {
                val rootView = requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
                NotificationBarsView.showMessagesWithDismiss(
                    rootView,
                    arrayOf(getString(R.string.joined_group_successfully)),
                    NotificationBarsView.snackbarLayoutRes,
                    NotificationBarsView.smallOffset,
                )
                // A null group name becomes blank, which the group observer skips, so no group is
                // opened after the refresh.
                pendingFocus = Pair(event.groupName ?: "", true)
                refresh()
            }

            is SavedChangesEvent -> {
                // Set before refresh so that the group observer, on the next successful load,
                // opens the group whose familyName equals this name.
                pendingFocus = Pair(event.name ?: "", true)
                val rootView = requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
                NotificationBarsView.showMessagesWithDismiss(
                    rootView,
                    arrayOf(getString(R.string.changes_saved)),
                    NotificationBarsView.successLayoutRes,
                    NotificationBarsView.smallOffset,
                )
                refresh()
            }

            is CardNameChangedEvent -> {
                pendingFocus = Pair(event.name, true)
                refresh()
            }
        }
    }


    /**
     * The group id and permission flag travel as string-keyed arguments, so
     * AddFamilyMemberFragment must read the same keys.
     */
    fun showAddMemberDialog(id: String, isAllowReadContact: Boolean) {
        val dialog = AddFamilyMemberFragment().apply {
            arguments = Bundle().apply {
                putBoolean("IS_ALLOW_READ_CONTACT", isAllowReadContact)
                putString("GROUP_ID", id)
            }
        }

        dialog.show(parentFragmentManager, "AddFamilyMemberFragment")
    }

    companion object {
        const val CONTACT_REQUEST_CODE = 1001
        const val PERMISSION_REQUEST_CODE = 1002

        /**
         * Static, so it outlives this fragment instance. onResume shows the success banner once
         * and then resets it.
         */
        var showGroupCreatedBanner = false

        /**
         * Static reference. While it is null, badge updates are skipped without error.
         */
        var homeListener: HomeNewListener? = null

        /** Tells the home screen whether there are pending invitations or member notifications. */
        fun updateHomeNotificationBadge(fragment: MyFamilyFragment) {
            // The badge turns on if the shared cell list holds at least one invitation or
            // member-notification cell. With an empty list, false is sent.
            val hasInvitation = fragment.myFamilyViewModel.cells.filterIsInstance<GroupInvitationCell>().isNotEmpty()
            val hasMemberNotification = fragment.myFamilyViewModel.cells.filterIsInstance<MemberNotificationCell>().isNotEmpty()
            homeListener?.onFamilyNotificationChanged(hasInvitation || hasMemberNotification)
        }

        fun scrollToTop(fragment: MyFamilyFragment) {
            fragment.view?.findViewById<EpoxyRecyclerView>(R.id.rv_my_family)?.scrollToPosition(0)
        }

        fun setLoading(fragment: MyFamilyFragment, isLoading: Boolean) {
            UiUtils.setProgressVisible(fragment.requireActivity(), isLoading)
        }

        /** Status badge for a card that is not in the normal state, or null. */
        fun getCardStatusIcon(cardEntity: CardEntity): Int? {
            // A normal card gets null even when expired. Other statuses are checked in order with
            // expiry first, so an expired card that is also blocked shows the expired icon. An
            // unknown status on a card that is not expired gets null.
            if (cardEntity.statusCategory == "normal") {
                return null
            }
            return when {
                cardEntity.isExpired -> R.drawable.card_status_expired
                cardEntity.statusCategory == "blocked" -> R.drawable.card_status_blocked
                cardEntity.statusCategory == "pending block" -> R.drawable.card_status_pending_block
                else -> null
            }
        }
    }
}
