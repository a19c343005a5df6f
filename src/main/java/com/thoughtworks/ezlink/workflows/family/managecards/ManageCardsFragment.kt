/*
 * Lets the user pick which of their own eligible cards are linked to a family member and saves
 * that choice for the group held in groupInfo. observeCardList loads the user's cards, splits them
 * into selectable and display-only lists, and pre-checks the cards already in
 * addMemberSharedViewModel.memberCardsLiveData. onCardSelected keeps selectedCards in step with
 * the checkboxes, and hasSelectionChanged compares it with the starting set to enable Save and to
 * decide whether leaving needs a confirm dialog. Save posts the CANs through manageCardsViewModel,
 * and its response observer reports success and leaves the screen. Adding a card in
 * AddCardActivity refreshes the list through manageFamilyMemberViewModel.cardList, which re-runs
 * observeCardList.
 */
package com.thoughtworks.ezlink.workflows.family.managecards

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.data.source.eventbus.SavedChangesEvent
import com.thoughtworks.ezlink.databinding.FragmentMemberManageCardsBinding
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.family.AddMemberCardRequest
import com.thoughtworks.ezlink.models.family.FamilyFeatureConfigResponse
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.family.joingroup.CardComparator
import com.thoughtworks.ezlink.workflows.family.joingroup.CardState
import com.thoughtworks.ezlink.workflows.family.joingroup.JoinFamilyGroupViewModel
import com.thoughtworks.ezlink.workflows.family.joingroup.JoinFamilyMemberGroupViewModelFactory
import com.thoughtworks.ezlink.workflows.family.joingroup.VerticalSpaceItemDecoration
import com.thoughtworks.ezlink.workflows.family.joingroup.adapter.AbtCardAdapter
import com.thoughtworks.ezlink.workflows.family.joingroup.adapter.CbtCardAdapter
import com.thoughtworks.ezlink.workflows.family.managemember.AddFamilyMemberViewModelFactory
import com.thoughtworks.ezlink.workflows.family.managemember.AddMemberSharedViewModel
import com.thoughtworks.ezlink.workflows.family.managemember.Event
import com.thoughtworks.ezlink.workflows.family.managemember.ManageFamilyMemberViewModel
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardActivity
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.FamilyGroupCell
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity
import java.util.ArrayList
import java.util.Collections

/**
 * Also acts as the selection listener passed to AbtCardAdapter, so the adapter's checkbox changes
 * arrive in onCardSelected and onSelectionCleared.
 */
class ManageCardsFragment : Fragment(), View.OnClickListener, AbtCardAdapter.OnCardSelectedListener {
    private lateinit var viewDataBinding: FragmentMemberManageCardsBinding
    private lateinit var userProfileDataSource: UserProfileDataSource
    private lateinit var abtCardAdapter: AbtCardAdapter
    private lateinit var cbtCardAdapter: CbtCardAdapter
    /**
     * Built on the first back press with unsaved changes, then reused on later ones.
     */
    var leaveDialog: CustomDialog? = null
    private val manageCardsViewModel: ManageCardsViewModel by viewModels {
        ManageCardsViewModelFactory(requireContext())
    }

    private val manageFamilyMemberViewModel: ManageFamilyMemberViewModel by viewModels {
        AddFamilyMemberViewModelFactory(requireContext())
    }
    private val joinFamilyGroupViewModel: JoinFamilyGroupViewModel by viewModels {
        JoinFamilyMemberGroupViewModelFactory(requireContext())
    }
    /**
     * Chosen again on every successful card load; it picks which panels and whether the Save
     * button are shown.
     */
    private var cardState: CardState = CardState.NoCard
    private val abtCardList = ArrayList<CardEntity>()
    private val cbtCardList = ArrayList<CardEntity>()
    /**
     * Holds the cards that will be linked on Save. Each load refills it from memberCardsLiveData,
     * and onCardSelected then adds or removes cards by CAN.
     */
    private val selectedCards = ArrayList<CardEntity>()
    /**
     * Kept so the next observeCardList call can detach from the previous load before it starts a
     * new one.
     */
    private var ownCardsLiveData: LiveData<*>? = null
    /**
     * Scoped to the activity, so the member's current cards and the success event are shared with
     * the screens around this one.
     */
    private val addMemberSharedViewModel: AddMemberSharedViewModel by activityViewModels()
    /**
     * Replaced in onCreate from the cached feature config before onViewCreated uses it for the
     * description text and the adapter limit.
     */
    private var maxCardCount = 3
    /**
     * Number of cards already linked when the screen opened, taken from memberCardsLiveData;
     * hasSelectionChanged compares against it.
     */
    private var initialSelectedCount = 0

    /**
     * Matches the card by CAN rather than by object. Checking a card already in the list adds
     * nothing, so duplicates are not stored. After each change, Save is enabled only while the
     * selection differs from the starting one.
     */
    override fun onCardSelected(card: CardEntity) {
        val existingCard = selectedCards.indexOfFirst { it.can == card.can }

        if (card.isChecked) {
            if (existingCard == -1) {
                selectedCards.add(card)
            }
        } else {
            selectedCards.removeAt(existingCard)
        }

        if (hasSelectionChanged()) {
            updateSaveButton(true)
        } else {
            updateSaveButton(false)
        }
    }

    /**
     * Callback from the adapter listener interface; it shows the maximum-card message as a
     * snackbar on the root view.
     */
    override fun onSelectionCleared() {
        val message = getString(R.string.maximum_card_exceeded)
        NotificationBarsView.showMessagesWithCallback(
            viewDataBinding.clRootView,
            arrayOf(message),
            NotificationBarsView.snackbarLayoutRes,
            NotificationBarsView.smallOffset
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnAddCardToAccount -> {
                val intent = Intent(requireContext(), AddCardActivity::class.java)
                intent.putExtra("call_from", ManageCardsFragment::class.java.name)
                // Request code 1001 is the one onActivityResult checks before it refreshes the
                // card list.
                startActivityForResult(intent, 1001)
            }

            R.id.ivButtonClose -> {
                handleBackPress()
            }

            R.id.btnShowMeHow -> {
                val intent = Intent(requireContext(), WebViewActivity::class.java)
                intent.putExtra("args_title", "")
                intent.putExtra("args_url", "https://www.youtube.com/watch?v=CuDc9L4yQAM")
                startActivity(intent)
            }

            R.id.btnSave -> {
                // A card with a null CAN is sent as an empty string, so the request keeps one
                // entry per selected card.
                val selectedCanIds = selectedCards.map { it.can ?: "" }
                val addMemberCardRequest =
                    AddMemberCardRequest(selectedCanIds, groupInfo.id)
                manageCardsViewModel.addMemCard(addMemberCardRequest)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = requireContext().applicationContext as TalriTixApplication
        val dataSourceModule = application.appComponent

        userProfileDataSource = dataSourceModule.userProfileDataSource
        // The group comes back with the arguments when the fragment is recreated in a new process,
        // where newInstance never ran.
        arguments?.getSerializable("GROUP_CELL_DATA")?.let { groupInfo = it as FamilyGroupCell }
        val gson = Gson()
        // Parses the cached family feature config JSON with Gson and takes the ABT card limit from
        // it. This must happen here, before the view is built, because onViewCreated reads
        // maxCardCount.
        maxCardCount = gson.fromJson(
            userProfileDataSource.getCachedFamilyFeatureConfig(),
            FamilyFeatureConfigResponse::class.java
        ).cardsMaxNoOfAbtCan.toInt()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentMemberManageCardsBinding.inflate(
            inflater,
            container,
            false
        ).apply {
            // Ties the binding's LiveData updates to the view lifecycle, not the fragment's, so
            // they stop when the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            viewDataBinding = this
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // A key listener only gets key events while its view has focus, so the root is made
        // focusable and focused each time the screen resumes.
        viewDataBinding.clRootView.isFocusableInTouchMode = true
        viewDataBinding.clRootView.requestFocus()
        // Route the hardware back key through the unsaved-changes check
        viewDataBinding.clRootView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // Only ACTION_UP is handled, so one press runs the check once. Returning true
                // consumes the event so the default back handling does not also run.
                handleBackPress()
                true
            } else {
                false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDataBinding.clNoApplicableCard.visibility = View.GONE
        viewDataBinding.tvNoApplicableCardDescription.text =
            getString(R.string.select_card_desc, maxCardCount)

        updateSaveButton(false)
        observeCardList()
        viewDataBinding.btnSave.setOnClickListener(this)
        viewDataBinding.ivButtonClose.setOnClickListener(this)
        viewDataBinding.btnShowMeHow.setOnClickListener(this)
        viewDataBinding.btnAddCardToAccount.setOnClickListener(this)

        // Runs when the save call answers. It marks success in the shared view model, leaves the
        // screen, and then posts SavedChangesEvent with the group's family name on the event bus.
        manageCardsViewModel.addMemCardResponse.observe(viewLifecycleOwner) {
            addMemberSharedViewModel.successEvent.value = Event(true)
            requireActivity().onBackPressed()
            manageCardsViewModel.eventBus.subject.onNext(
                SavedChangesEvent(groupInfo.familyName)
            )
        }

        // Each emission reloads the cards. onActivityResult triggers this through refreshCardList
        // after a card is added.
        manageFamilyMemberViewModel.cardList.observe(viewLifecycleOwner) {
            observeCardList()
        }
    }

    /**
     * Besides the enabled flag, the text turns blue when enabled and grey when disabled. The
     * colour step is skipped if the fragment has no context.
     */
    private fun updateSaveButton(isEnabled: Boolean) {
        viewDataBinding.btnSave.isEnabled = isEnabled

        if (isEnabled) {
            context?.let {
                val blueColor = ContextCompat.getColor(it, R.color.ewallet_blue_link)
                viewDataBinding.btnSave.setTextColor(blueColor)
            }
        } else {
            context?.let {
                val greyColor = ContextCompat.getColor(it, R.color.nav_icon_grey)
                viewDataBinding.btnSave.setTextColor(greyColor)
            }
        }
    }

    /**
     * Shared by the close button and the hardware back key. With unsaved changes it asks first:
     * "stay" only dismisses the dialog, and "leave" forwards the back press to the activity. With
     * no changes it goes back at once.
     */
    fun handleBackPress() {
        if (hasSelectionChanged()) {
            if (leaveDialog == null) {
                val dialogBuilder =
                    CustomDialog.Builder(requireContext()).apply {
                        setMessage(requireContext().getString(R.string.leave_page_without_saving))
                        setPositiveButton(
                            R.string.stay
                        ) { dialog, _ -> dialog.dismiss() }
                        setNegativeButton(
                            R.string.leave
                        ) { _, _ -> activity?.onBackPressed() }
                        negativeColor = R.color.emergency
                    }

                leaveDialog = dialogBuilder.build()
            }
            leaveDialog?.show()
        } else {
            activity?.onBackPressed()
        }
    }

    private fun setLoadingState(isLoading: Boolean) {
        UiUtils.toggleProgressLayout(
            requireContext(),
            viewDataBinding.clRootView,
            isLoading
        )
    }

    /**
     * Can be called more than once: from onViewCreated and on every cardList emission. Each call
     * rebuilds both adapters from scratch.
     */
    fun observeCardList() {
        // Detaching the previous source keeps only one getOwnCards result feeding the screen, so
        // stale loads cannot overwrite newer ones.
        ownCardsLiveData?.removeObservers(viewLifecycleOwner)
        val ownCards = joinFamilyGroupViewModel.getOwnCards()
        ownCardsLiveData = ownCards
        // Loading shows the progress layout. Success and the error callback both hide it again.
        ownCards.observe(viewLifecycleOwner) { cards ->
            if (cards is Result.Loading) {
                setLoadingState(true)
            }

            if (cards is Result.Success) {
                val cardList = cards.data
                // Selectable cards must be ABT, normal and not expired.
                val filteredAbtList =
                    cardList.filter { it.isAbtCard }.filter { it.isNormal }
                        .filter { !it.isExpired }
                // Display-only cards must be CBT, must not have a co-brand card number, and must
                // not have the "Motoring" profile type.
                val filteredCbtList =
                    cardList.filter { it.isCbtCard }.filter { !CanUtils.isCoBrandCardNumber(it.can) }
                        .filter { "Motoring" != it.profileType }

                // For example, 2 eligible ABT cards and 0 CBT cards give OnlyAbt, and none of
                // either give NoCard.
                cardState = when {
                    filteredAbtList.isNotEmpty() && filteredCbtList.isNotEmpty() -> {
                        CardState.BothCard
                    }

                    filteredAbtList.isEmpty() && filteredCbtList.isNotEmpty() -> {
                        CardState.OnlyCbt
                    }

                    filteredAbtList.isNotEmpty() && filteredCbtList.isEmpty() -> {
                        CardState.OnlyAbt
                    }

                    else -> {
                        CardState.NoCard
                    }
                }

                // Pre-checking uses equality through contains, while the selection diff in
                // hasSelectionChanged matches by CAN. The selection and initialSelectedCount are
                // reset only when at least one ABT card passed the filter.
                if (filteredAbtList.isNotEmpty()) {
                    viewDataBinding.rvSimplyGoCards.visibility = View.VISIBLE
                    filteredAbtList.forEach { card ->
                        val cards =
                            addMemberSharedViewModel.memberCardsLiveData.value
                        // Cards already linked to the member, from memberCardsLiveData, start checked.
                        if (cards != null && cards.isNotEmpty() && cards.contains(card)) {
                            card.isChecked = true
                        }
                    }
                    val cards =
                        addMemberSharedViewModel.memberCardsLiveData.value
                    cards?.let {
                        // Example: if memberCardsLiveData holds 2 cards, initialSelectedCount is 2 and
                        // both start in selectedCards.
                        initialSelectedCount = it.size
                        selectedCards.clear()
                        selectedCards.addAll(it)
                    }
                } else {
                    viewDataBinding.rvSimplyGoCards.visibility = View.GONE
                }

                abtCardList.clear()
                cbtCardList.clear()
                abtCardList.addAll(filteredAbtList)
                cbtCardList.addAll(filteredCbtList)

                Collections.sort(abtCardList, CardComparator())

                // A new adapter is built on every load with maxCardCount as its limit. It receives
                // the sorted list, so the row order follows CardComparator.
                abtCardAdapter = AbtCardAdapter(this, maxCardCount)
                abtCardAdapter.cards = abtCardList
                viewDataBinding.rvSimplyGoCards.layoutManager =
                    LinearLayoutManager(requireContext())
                // Guards against stacking a new spacing decoration on each reload, since the
                // RecyclerView outlives the adapters.
                if (viewDataBinding.rvSimplyGoCards.itemDecorationCount == 0) {
                    viewDataBinding.rvSimplyGoCards.addItemDecoration(VerticalSpaceItemDecoration())
                }
                viewDataBinding.rvSimplyGoCards.adapter = abtCardAdapter

                cbtCardAdapter = CbtCardAdapter()
                cbtCardAdapter.setData(cbtCardList)
                viewDataBinding.rvNotSimplyGoCards.layoutManager =
                    LinearLayoutManager(requireContext())
                if (viewDataBinding.rvNotSimplyGoCards.itemDecorationCount == 0) {
                    viewDataBinding.rvNotSimplyGoCards.addItemDecoration(VerticalSpaceItemDecoration())
                }
                viewDataBinding.rvNotSimplyGoCards.adapter = cbtCardAdapter

                // OnlyCbt hides Save because no listed card can be selected. NoCard shows the
                // empty-state layout in place of the card list.
                when (cardState) {
                    CardState.NoCard -> {
                        viewDataBinding.llNoCards.visibility = View.VISIBLE
                        viewDataBinding.nsvCardList.visibility = View.GONE
                        viewDataBinding.btnSave.visibility = View.VISIBLE

                    }

                    CardState.OnlyCbt -> {
                        viewDataBinding.llNoCards.visibility = View.GONE
                        viewDataBinding.nsvCardList.visibility = View.VISIBLE
                        viewDataBinding.clNotSimplyGoCard.visibility = View.VISIBLE
                        viewDataBinding.btnSave.visibility = View.GONE
                    }

                    CardState.OnlyAbt -> {
                        viewDataBinding.llNoCards.visibility = View.GONE
                        viewDataBinding.clNotSimplyGoCard.visibility = View.GONE
                        viewDataBinding.nsvCardList.visibility = View.VISIBLE
                        viewDataBinding.btnSave.visibility = View.VISIBLE
                    }

                    else -> {
                        // Reached only for BothCard, since the other three states have their own
                        // branches.
                        viewDataBinding.llNoCards.visibility = View.GONE
                        viewDataBinding.nsvCardList.visibility = View.VISIBLE
                        viewDataBinding.btnSave.visibility = View.VISIBLE
                    }
                }

                setLoadingState(false)
            }

            if (cards is Result.Error) {
                // Errors go through ErrorUtils. The callback shows a toast with the returned code
                // and message and then hides the progress layout.
                ErrorUtils.handleErrorWithCallbacks(
                    cards.exception,
                    Action2<Int?, String?> { errorCode, message ->
                        ErrorUtils.showErrorToast(requireContext(), message, errorCode!!)
                        setLoadingState(false)
                    },
                    true
                )
            }
        }
    }

    /**
     * For example, if the member starts with cards A and B and the user swaps B for C, the sizes
     * still match (2 == 2). C's CAN is not among the member's cards, though, so this returns true.
     */
    private fun hasSelectionChanged(): Boolean {
        // A different count means a card was added or removed, so no per-card check is needed.
        if (selectedCards.size != initialSelectedCount) {
            return true
        }

        // With equal counts, every selected CAN must still be among the member's current cards. An
        // empty or missing member list counts as changed as soon as anything is selected.
        if (selectedCards.isNotEmpty()) {
            selectedCards.forEach { card ->
                val cards = addMemberSharedViewModel.memberCardsLiveData.value
                if (cards == null || cards.isEmpty() || cards.indexOfFirst { it.can == card.can } == -1) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Refreshes only when the add-card screen returns RESULT_OK for request 1001 with result data.
     * The refresh reaches this screen through the cardList observer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001 && data != null) {
                manageFamilyMemberViewModel.refreshCardList()
            }
        }
    }

    companion object {
        /**
         * Shared across every instance of this fragment. It is set in newInstance and again in
         * onCreate from the arguments, and both Save and the save response read it.
         */
        lateinit var groupInfo: FamilyGroupCell
        fun newInstance(bundle: Bundle): ManageCardsFragment {
            // An empty bundle leaves groupInfo untouched. The bundle still becomes the arguments,
            // which onCreate reads again.
            if (!bundle.isEmpty) {
                groupInfo =
                    bundle.getSerializable("GROUP_CELL_DATA") as FamilyGroupCell
            }
            return ManageCardsFragment().apply { arguments = bundle }
        }
    }
}
