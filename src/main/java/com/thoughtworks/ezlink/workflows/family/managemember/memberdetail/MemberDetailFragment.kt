/*
 * Shows one family member's detail screen. For a pending or no-account invitation it shows a
 * status banner. For any other member it shows their shared cards in a snapping list, with a
 * transaction list and a top-up action. The MemberCell comes from the arguments in onCreate, the
 * binding is built in onCreateView and the card list in onViewCreated. onResume then registers
 * LiveData observers once per view and picks which section is visible. The card the list settles
 * on sets currentIndex, which selects the card for top-up and the CAN the transaction adapter
 * loads. Most manageViewModel results clear the isAdding flag on both the fragment's and the
 * activity's view model, pin the app bar and leave the screen by a back press.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.databinding.FragmentMemberDetailBinding
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.family.FamilyGroupTopup
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.family.managemember.AddFamilyMemberViewModelFactory
import com.thoughtworks.ezlink.workflows.family.managemember.AddMemberSharedViewModel
import com.thoughtworks.ezlink.workflows.family.managemember.ManageFamilyMemberViewModel
import com.thoughtworks.ezlink.workflows.family.managemember.ResponseStatus
import com.thoughtworks.ezlink.workflows.family.managemember.adapter.MemberDetailsCardAdapter
import com.thoughtworks.ezlink.workflows.family.managemember.ui.PeekingLinearLayoutManager
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.SOFTopupActivity
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.MemberCell
import kotlinx.coroutines.launch

/**
 * Implements View.OnClickListener so that tvShareDownloadLink and topup can both register this
 * fragment, and onClick tells them apart by view id.
 */
class MemberDetailFragment : Fragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView; as a lateinit, any read before that throws
     * UninitializedPropertyAccessException, so companion helpers and observers must run only once
     * the view exists.
     */
    lateinit var viewDataBinding: FragmentMemberDetailBinding

    /**
     * Built in onViewCreated and null before it, which is why every use goes through a safe call.
     */
    var cardAdapter: MemberDetailsCardAdapter? = null
    /**
     * After each settled scroll its currentCanNumber is set to the selected card's CAN, and its
     * isLoading flag decides whether the pager bridge is started again.
     */
    var abtTransactionAdapter: TransactionAdapter = TransactionAdapter()

    lateinit var abtTransactionViewModel: MemberTransactionViewModel
    /**
     * Only used through safe calls, so refresh, removeLoadStateListener and initAdapter do nothing
     * while it is null.
     */
    var pagerBridge: MemberTransactionPagerBridge? = null
    /**
     * Set to a vertical LinearLayoutManager in onResume; rvCards gets a different, local manager
     * in onViewCreated, not this field.
     */
    var layoutManager: LinearLayoutManager? = null

    /**
     * Read from the arguments in onCreate and replaced by manageViewModel.memberCell after an
     * invitation is accepted; when it stays null, onResume leaves the screen.
     */
    var memberCell: MemberCell? = null

    /**
     * Indexed by currentIndex in onClick and in the scroll listener, so its order must match the
     * card adapter's positions.
     */
    var cards: List<CardEntity>? = null

    /**
     * Adapter position of the snapped card; it starts at and falls back to DEFAULT_VALUE, so the
     * first card counts as selected until a scroll settles elsewhere.
     */
    var currentIndex = DEFAULT_VALUE

    /**
     * Fragment-scoped; its factory needs a Context, so it can only be resolved once the fragment
     * is attached, first in onCreateView.
     */
    val manageViewModel: ManageFamilyMemberViewModel by viewModels {
        AddFamilyMemberViewModelFactory(requireContext())
    }

    /**
     * Created on first use with this fragment as owner, so later reads return the same instance
     * while the fragment's ViewModelStore lives.
     */
    val memberDetailViewModel: MemberDetailViewModel by lazy {
        ViewModelProvider(
            this,
            MemberDetailViewModelFactory(requireContext())
        ).get(MemberDetailViewModel::class.java)
    }

    /**
     * Activity-scoped, so its isAdding flag is the same object for every fragment hosted by that
     * activity.
     */
    val sharedViewModel: AddMemberSharedViewModel by activityViewModels()

    /** View lifecycle owner the onResume observers were last added for. */
    private var observedViewOwner: LifecycleOwner? = null

    /**
     * Pins the header: it drops the collapsing toolbar's scroll flags and detaches the
     * AppBarLayout behaviour so content scrolling no longer collapses it. Each layoutParams is
     * written back only when it changes, which avoids a relayout when it is already pinned.
     */
    fun clearScrollingBehavior() {
        val params = viewDataBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams

        if (params.scrollFlags != AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL) {
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            viewDataBinding.collapsingToolbarLayout.layoutParams = params
        }

        val coordinatorParams = viewDataBinding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams

        if (coordinatorParams.behavior != null) {
            coordinatorParams.behavior = null
            viewDataBinding.appBarLayout.layoutParams = coordinatorParams
        }
    }

    /**
     * Undoes clearScrollingBehavior: scroll plus exit-until-collapsed lets the toolbar collapse to
     * its minimum height, and a new AppBarLayout.Behavior is attached only when none is set.
     */
    fun enableScrollingBehavior() {
        val params = viewDataBinding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams

        if (params.scrollFlags == AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL) {
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            viewDataBinding.collapsingToolbarLayout.layoutParams = params
        }

        val coordinatorParams = viewDataBinding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams

        if (coordinatorParams.behavior == null) {
            coordinatorParams.behavior = AppBarLayout.Behavior()
            viewDataBinding.appBarLayout.layoutParams = coordinatorParams
        }
    }

    /**
     * Handles request code 1001: the returned "result_can_added" CAN is looked up among adapter
     * items whose viewType is 1, and rvCards scrolls to each match. With several matches the last
     * index wins, for example matches at 1 and 3 end at scrollToPosition(3).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && data != null) {
            val caId = data.getStringExtra("result_can_added")
            caId?.let { topupCanId ->
                cardAdapter?.let { adapter ->
                    for (i in 0 until adapter.items.size) {
                        val itemWrapper = adapter.items[i]
                        if (itemWrapper.viewType == 1) {
                            if (itemWrapper.cardEntity?.can == topupCanId) {
                                viewDataBinding.rvCards
                                    .scrollToPosition(i)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            // Shares the download text as plain text; createChooser with a null title shows the
            // system chooser each time instead of a remembered default app.
            R.id.tvShareDownloadLink -> {
                val shareIntent =
                    Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        putExtra(
                            Intent.EXTRA_TEXT,
                            getString(R.string.family_add_member_share_content)
                        )
                    }
                startActivity(Intent.createChooser(shareIntent, null))
            }

            // Tops up the card at currentIndex; the shared isAdding flag is set before the launch,
            // and the group top-up carries the member's groupId with the literal "HOF".
            R.id.topup -> {
                val cardEntity = cards?.get(currentIndex)
                if (cardEntity != null) {
                    sharedViewModel.isAdding.value = true
                    val context = requireActivity()
                    // The fully qualified class name of this fragment is what goes out as
                    // "call_from".
                    val callFrom = MemberDetailFragment::class.java.name
                    val familyGroupTopup = FamilyGroupTopup(memberCell?.groupId, "HOF")
                    val topupIntent = Intent(context, SOFTopupActivity::class.java).apply {
                        putExtra("arg_can_id", cardEntity.can)
                        putExtra("arg_is_nfc_sim", cardEntity.isNfcSimCan)
                        putExtra("card_entity", cardEntity)
                        putExtra("family_group_top_up", familyGroupTopup)
                        putExtra("call_from", callFrom)
                        putExtra("arg_top_up_type", cardEntity.type)
                        putExtra("arg_is_temp_card", cardEntity.isTemporary)
                        putExtra("arg_balance_status", cardEntity.balanceStatus)
                    }
                    // Started with the activity's startActivity and no request code, so this
                    // launch delivers nothing to onActivityResult.
                    context.startActivity(topupIntent)
                }
            }
        }
    }

    /**
     * The type check means a missing value or a different Serializable leaves memberCell null, and
     * onResume then backs out.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getBoolean(KEY_FROM_FAMILY, false)
        val tempMemberCell = arguments?.getSerializable(KEY_MEMBER_INFO)
        if (tempMemberCell != null && tempMemberCell is MemberCell) {
            memberCell = tempMemberCell
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewDataBinding = FragmentMemberDetailBinding.inflate(inflater, container, false).apply {
            // Creates the view model before the view is used
            manageViewModel
            // The binding observes LiveData through the view's lifecycle, so its expressions stop
            // updating once the view is destroyed even if the fragment lives on.
            lifecycleOwner = viewLifecycleOwner
        }
        return viewDataBinding.root
    }

    /**
     * Runs on every resume. Observers are guarded, but the section visibility, the card query, the
     * consent fetch, the title and the listeners below run each time.
     */
    override fun onResume() {
        super.onResume()

        // Observers are added once per view, so resuming again does not add duplicates.
        if (observedViewOwner !== viewLifecycleOwner) {
        // Recording the owner first means a recreated view, which has a new viewLifecycleOwner,
        // passes the guard once and gets its own observers.
        observedViewOwner = viewLifecycleOwner

        // Clears both busy flags for any status, but only ACCEPTED hides the accept panel, adopts
        // the view model's updated memberCell, sets the top-up button and calls showContent.
        manageViewModel.acceptInvitationStatus.observe(viewLifecycleOwner) {
            manageViewModel.isAdding.value = false
            sharedViewModel.isAdding.value = false
            if (it == ResponseStatus.ACCEPTED) {
                viewDataBinding.clDependentAccept.visibility = View.GONE

                memberCell = manageViewModel.memberCell

                // Zero cards disables top-up; a null memberCell makes the comparison null == 0
                // false, so the button is enabled.
                if (memberCell?.numberOfCards == 0) {
                    setActionButtonsEnabled(this, false)
                } else {
                    setActionButtonsEnabled(this, true)
                }

                showContent()
            }
        }

        // Pins the app bar before popping, so the header is not left mid-collapse during the exit.
        manageViewModel.redirectToMyFamilyComponent.observe(
            viewLifecycleOwner
        ) {
            clearScrollingBehavior()
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        manageViewModel.rejectSuccess.observe(viewLifecycleOwner) {
            manageViewModel.isAdding.value = false
            sharedViewModel.isAdding.value = false
            clearScrollingBehavior()
            requireActivity().onBackPressed()
        }

        // The exit runs in a coroutine on the fragment's lifecycleScope, not the view's.
        manageViewModel.removeFamilyMemberStatus.observe(
            viewLifecycleOwner
        ) {
            lifecycleScope.launch {
                manageViewModel.isAdding.value = false
                sharedViewModel.isAdding.value = false
                clearScrollingBehavior()
                requireActivity().onBackPressed()
            }
        }

        // Both busy flags clear for true and false alike, but the screen is left only on true.
        manageViewModel.stopSharingCardStatus.observe(
            viewLifecycleOwner
        ) {
            manageViewModel.isAdding.value = false
            sharedViewModel.isAdding.value = false

            if (it) {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        // The busy flags are kept when the invitation is already accepted, and the screen is left
        // in every case.
        manageViewModel.updateCardStatus.observe(viewLifecycleOwner) {
            lifecycleScope.launch {
                if (manageViewModel.acceptInvitationStatus.value != ResponseStatus.ACCEPTED) {
                    manageViewModel.isAdding.value = false
                    sharedViewModel.isAdding.value = false
                }
                requireActivity().onBackPressed()
            }
        }

        // The payload is the code-then-message list that showErrorNotification expects.
        manageViewModel.snackBarStatus.observe(viewLifecycleOwner) {
            manageViewModel.isAdding.value = false
            sharedViewModel.isAdding.value = false
            showErrorNotification(it)
        }

        // A null lastPage counts as the last page, so load-state listening stops; while
        // pull-to-refresh is spinning, the bridge is refreshed.
        memberDetailViewModel.getTransactionPage.observe(viewLifecycleOwner) { transactionPage ->
            val lastPage = transactionPage.lastPage ?: true
            if (lastPage) {
                pagerBridge?.removeLoadStateListener()
            }

            if (viewDataBinding.swipeRefreshLayout.isRefreshing) {
                pagerBridge?.refresh()
            }
        }
        memberDetailViewModel.transitConsent.observe(viewLifecycleOwner, ObserverFunctionAdapter(ConsentWarningVisibility(this)))
        }

        // Returning here keeps the memberCell!! reads below from throwing when no member was
        // passed.
        if (memberCell == null) {
            requireActivity().onBackPressed()
            return
        }

        // Any status not in this set counts as a member whose cards can be shown: the status
        // banner hides and the card area shows.
        if (memberCell?.status != ResponseStatus.PENDING.status &&
            memberCell?.status != getString(R.string.no_ezl) &&
            memberCell?.status != ResponseStatus.NO_TALRITIX_ACCOUNT.status &&
            memberCell?.status != ResponseStatus.PENDING.status
        ) {
            viewDataBinding.rlStatusLayout.visibility = View.GONE
            viewDataBinding.clDependentAccept.visibility = View.VISIBLE
            viewDataBinding.swipeRefreshLayout.visibility = View.VISIBLE

            // With zero shared cards the no-card panel replaces the list and the header is pinned.
            if (memberCell != null && memberCell!!.numberOfCards == 0) {
                viewDataBinding.swipeRefreshLayout.visibility = View.GONE
                viewDataBinding.clNoCardShared.visibility = View.VISIBLE
                viewDataBinding.clDependentAccept.visibility = View.GONE
                clearScrollingBehavior()
            } else {
                viewDataBinding.swipeRefreshLayout.visibility = View.VISIBLE
                viewDataBinding.clNoCardShared.visibility = View.GONE
                viewDataBinding.clDependentAccept.visibility = View.VISIBLE
                // mobileNo must parse as an Int here and for the consent call; toInt throws
                // NumberFormatException otherwise, for example on a leading "+".
                val groupId = memberCell!!.groupId
                val mobileNo = memberCell!!.mobileNo
                memberDetailViewModel.getMemberCards(groupId, mobileNo.toInt())
                    .observe(viewLifecycleOwner, ObserverFunctionAdapter(MemberCardsObserver(this)))

                // Its result reaches the transitConsent observer registered above.
                memberDetailViewModel.getFamilyMemberTransitConsent(
                    memberCell!!.mobileNo.toInt()
                )
            }
        } else {
            // Pending and no-account members see only the status banner.
            viewDataBinding.rlStatusLayout.visibility = View.VISIBLE
            viewDataBinding.clDependentAccept.visibility = View.GONE
            viewDataBinding.swipeRefreshLayout.visibility = View.GONE
        }

        layoutManager = LinearLayoutManager(context)
        viewDataBinding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        // Returning true marks every menu click as handled without acting on it.
        viewDataBinding.toolbar.setOnMenuItemClickListener { true }

        // With no name, the title shows the mobile number and tvMemberMobileNo keeps its layout
        // text.
        if (memberCell!!.name.isNullOrBlank()) {
            viewDataBinding.tvMemberTitle.text = memberCell?.mobileNo
        } else {
            viewDataBinding.tvMemberTitle.text = memberCell?.name
            viewDataBinding.tvMemberMobileNo.text = memberCell?.mobileNo
        }

        // Only a status of exactly "pending" gets the pending badge and hides the share link;
        // every other status gets the no-account badge and shows the link.
        if (memberCell?.status == "PENDING".lowercase()) {
            viewDataBinding.tvResponseStatus.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.invitation_pending_text_bg)
            viewDataBinding.tvResponseStatus.text = getString(R.string.pending_response)
            viewDataBinding.tvShareDownloadLink.visibility = View.GONE
        } else {
            viewDataBinding.tvResponseStatus.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.invitation_no_talritix_acc_bg)
            viewDataBinding.tvResponseStatus.text = getString(R.string.no_ez_link_account)
            viewDataBinding.tvShareDownloadLink.visibility = View.VISIBLE
        }

        viewDataBinding.tvInviteExpireDate.text =
            getString(R.string.invitation_expired_date_text, memberCell?.invitationExpiredDate)

        // Both views route to onClick, which branches on their ids.
        viewDataBinding.tvShareDownloadLink.setOnClickListener(this)
        viewDataBinding.topup.setOnClickListener(this)

        // Cleared on each resume.
        manageViewModel.resultMessage = ""
    }

    /**
     * Runs before onResume, so the adapter and layout manager exist before any observer can fire.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardAdapter = MemberDetailsCardAdapter(requireContext())

        // Snaps one card into place; the same helper finds the snapped view in the scroll listener
        // below.
        val helper = LinearSnapHelper()
        helper.attachToRecyclerView(viewDataBinding.rvCards)

        // The adapter observes the view lifecycle, not the fragment lifecycle.
        cardAdapter?.let { adapter -> viewLifecycleOwner.lifecycle.addObserver(adapter) }

        // Exactly one card gets a plain horizontal manager. Any other count, including zero or no
        // member, gets PeekingLinearLayoutManager. The listener below acts only on the peeking
        // manager, so with one card currentIndex stays 0.
        val layoutManager = if (memberCell != null && memberCell!!.numberOfCards == 1) {
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        } else {
            PeekingLinearLayoutManager(requireContext())
        }

        viewDataBinding.rvCards.layoutManager = layoutManager
        viewDataBinding.rvCards.scrollToPosition(0)
        viewDataBinding.rvCards.adapter = cardAdapter
        // With no item animator, the range change in the listener redraws cards without change
        // animations.
        viewDataBinding.rvCards.itemAnimator = null

        viewDataBinding.rvCards.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Waits for the idle state, so selection changes only after a fling or snap
                    // has fully stopped.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && cardAdapter != null) {
                        val target = recyclerView.layoutManager
                        if (target is PeekingLinearLayoutManager) {
                            try {
                                // The card the snap centres (its neighbours peek in at the sides);
                                // RecyclerView.NO_POSITION (-1) when no item is shown.
                                currentIndex = helper.findSnapView(target)?.let(target::getPosition) ?: RecyclerView.NO_POSITION

                                // An empty list maps to the first card, the same as the initial
                                // selection.
                                if (currentIndex == RecyclerView.NO_POSITION) {
                                    currentIndex = DEFAULT_VALUE
                                }

                                cardAdapter!!.notifyItemRangeChanged(
                                    0,
                                    cardAdapter!!.itemCount - 1
                                )
                                // A null card list gives a null CAN.
                                abtTransactionAdapter.currentCanNumber = cards?.get(currentIndex)?.can
                                // A load already in progress is not restarted by another settled
                                // scroll.
                                if (!abtTransactionAdapter.isLoading) {
                                    initTransactionAdapter()
                                }
                            } catch (e: Exception) {
                                Log.e("MyTransactionPresenter", "error -> ${e.message}")
                            }
                        }
                    }
                }
            }
        )
        // Added after the snapping listener, so on each scroll event the selection logic above
        // runs first.
        viewDataBinding.rvCards.addOnScrollListener(CardScrollListener(this))
    }

    /**
     * Shows the no-cards panel, hides the transactions, stops a running refresh spinner and pins
     * the header; it is called after an invitation is accepted.
     */
    fun showContent() {
        viewDataBinding.llNoCards.visibility = View.VISIBLE
        viewDataBinding.rvTransaction.visibility = View.GONE

        if (viewDataBinding.swipeRefreshLayout.isRefreshing) {
            viewDataBinding.swipeRefreshLayout.isRefreshing = false
        }

        clearScrollingBehavior()
    }

    /** Shows an error bar; the list holds the error code first and the message second. */
    fun showErrorNotification(list: ArrayList<String>) {
        // The list needs at least two entries and a numeric first entry, or this throws;
        // ErrorUtils must also return a non-null text for message!!.
        val code = list[0].toInt()
        val message = ErrorUtils.getErrorText(context, list[1], code)
        NotificationBarsView.showMessagesWithDismiss(
            requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)!!,
            arrayOf(message!!),
            NotificationBarsView.errorLayoutRes
        )
    }

    /**
     * Shown only while resumed and added, so a refresh failure reported after the user has left is
     * dropped.
     */
    fun showRefreshErrorNotification() {
        if (isResumed && isAdded) {
            NotificationBarsView.showMessagesWithDismiss(
                requireActivity().window.decorView.findViewById(android.R.id.content),
                arrayOf(getString(R.string.refresh_card_trans_history_error)),
                NotificationBarsView.errorLayoutRes
            )
        }
    }

    /**
     * Does nothing while pagerBridge is null.
     */
    fun initTransactionAdapter() {
        pagerBridge?.initAdapter()
    }

    /** Empties the transaction list before another card's transactions load. */
    fun resetTransactionList() = abtTransactionAdapter.submitData(lifecycle, PagingData.empty())

    companion object {
        // Index of the first card, used as the starting and fallback selection.
        const val DEFAULT_VALUE = 0
        private const val KEY_FROM_FAMILY = "from_family"
        private const val KEY_MEMBER_INFO = "member_info"

        // Switches the enabled state, icon and text colour of top-up together so they always
        // agree. It needs the fragment attached and its view created, since it calls
        // requireContext and reads the binding.
        fun setActionButtonsEnabled(fragment: MemberDetailFragment, isEnabled: Boolean) {
            if (isEnabled) {
                val context = fragment.requireContext()
                val activeColor = ContextCompat.getColor(context, R.color.palette_secondary_dark)

                fragment.viewDataBinding.topup.isEnabled = true
                fragment.viewDataBinding.topupImage.setImageResource(R.drawable.molecule_button_ad_hoc)
                fragment.viewDataBinding.topupText.setTextColor(activeColor)
            } else {
                val context = fragment.requireContext()
                val inactiveColor = ContextCompat.getColor(context, R.color.palette_secondary_light)

                fragment.viewDataBinding.topup.isEnabled = false
                fragment.viewDataBinding.topupImage.setImageResource(R.drawable.molecule_button_ad_hoc_grey)
                fragment.viewDataBinding.topupText.setTextColor(inactiveColor)
            }
        }

        /**
         * This function does Fragment factory treatment for Member Detail Fragment
         * @param data bundle wrapper that contains MemberCell Data
         * @param isFromFamilyPage indicate if Member Detail Fragment is opened from my family page,
         *          which is set via arguments of Member Detail Fragment.
         * @return Member Detail Fragment with its arguments set
         */
        fun newInstance(data: Bundle, isFromFamilyPage: Boolean): MemberDetailFragment {
            // Copies the member only when data is non-empty. A non-empty bundle whose
            // "MEMBER_CELL_DATA" is missing or not a MemberCell makes the cast throw. An empty
            // bundle gives a fragment with no member, which backs out in onResume.
            val bundle = Bundle()
            bundle.putBoolean(KEY_FROM_FAMILY, isFromFamilyPage)
            if (!data.isEmpty) {
                val temp = data.getSerializable("MEMBER_CELL_DATA")
                bundle.putSerializable(KEY_MEMBER_INFO, temp as MemberCell)
            }
            return MemberDetailFragment().apply { arguments = bundle }
        }
    }
}
