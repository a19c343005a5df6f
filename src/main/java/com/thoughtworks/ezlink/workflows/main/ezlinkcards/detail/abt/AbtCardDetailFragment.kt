/*
 * Shows the detail screen for one account-based card, with its balance, status styling, a slide
 * pager and a transaction list. onCreate reads the card and flags from the fragment arguments,
 * injects the presenter and data sources through a generated component, and builds the view
 * models. onCreateView inflates the data-bound layout and binds the click handlers. It then builds
 * the transaction list either as a paged list with a title row and load-state footer or as a
 * load-more list, chosen by a feature toggle. onViewCreated paints the card and asks the presenter
 * to load. User actions go to the presenter, cast to AbtCardDetailPresenter, and the view methods
 * below repaint parts of the screen; they need the binding, which exists only from onCreateView to
 * onDestroyView.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.alipay.iap.android.loglite.m6.HideBalanceInfoRunnable
import com.alipay.iap.android.loglite.m6.RefundStatusAction
import com.alipay.iap.android.loglite.callbacks2.NoOpClickListener
import com.alipay.iap.android.loglite.callbacks2.DrawableTouchListener
import com.google.android.material.appbar.AppBarLayout
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.views.LoadMoreRecyclerAdapter
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.data.source.eventbus.CardNameChangedEvent
import com.thoughtworks.ezlink.databinding.FragmentTalritixAbtCardDetailBinding
import com.thoughtworks.ezlink.models.DeferredRefundStatus
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.card.CardExhibitInfo
import com.thoughtworks.ezlink.models.card.UserConsentRequest
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.EventBus
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleDataSource
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.utils.isAbtEligible
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.AbtBlockActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.CardBlockingProgressActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.EditCardNameDialogFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.slide.AbtSlidePagerAdapter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.slide.ConcessionStatus
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.AbtTransactionPagerBridge
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.AbtTransactionViewModel
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.AbtTransactionViewModelFactory
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.list.AbtTransactionAdapter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.list.AbtTransactionLoadStageAdapter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.list.AbtTransactionTitleAdapter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.list.HeaderItemDecoration
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.view_model.AbtTransactionDividerDecoration
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.view_model.AbtTransactionPinDecoration
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper
import com.thoughtworks.ezlink.workflows.main.transitconsent.TransitConsentDialogFragment
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity
import icepick.Icepick
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

/**
 * Acts as the presenter's view, as the listener for a finished card-name edit and as an
 * AbtCardDetailListener. Its fields are filled in lifecycle order: arguments and injection in
 * onCreate, then adapters and binding in onCreateView.
 */
class AbtCardDetailFragment : Fragment(), AbtCardDetailContract.View,
    EditCardNameDialogFragment.OnEditCardNameFinishListener, AbtCardDetailListener {
    /**
     * Assigned in onCreateView; reading it earlier, or from a method called before then, throws
     * because it is lateinit.
     */
    lateinit var binding: FragmentTalritixAbtCardDetailBinding
    /**
     * Taken from the "arg_family_name" argument. onCardNameFinished replaces null with an empty
     * string before publishing it.
     */
    var familyName: String? = null

    /**
     * The injected fields below stay null until inject(this) runs in onCreate, so every use goes
     * through a null check or a ?.let.
     */
    @JvmField
    @Inject
    var dataSource: DataSource? = null

    @JvmField
    @Inject
    var userProfileDataSource: UserProfileDataSource? = null

    @JvmField
    @Inject
    var presenter: AbtCardDetailContract.Presenter? = null
    /**
     * Set from "arg_disable_add"; when true, clickAddToAccount returns before any dialog is built.
     */
    var disableAdd = false
    /**
     * The parcelled card from "arg_card_entity". When it is missing, the injection module is built
     * with null and the transaction view model is not created.
     */
    var cardEntity: CardEntity? = null
    /**
     * Created in onCreate through its factory and scoped to this fragment, so it survives
     * configuration changes while the fragment does.
     */
    lateinit var viewModel: AbtCardDetailViewModel
    /**
     * Assigned only when the data source, the card number and the profile source are all present.
     * The paged list path in onCreateView reads it, so that path needs all three.
     */
    lateinit var abtTransactionViewModel: AbtTransactionViewModel

    @JvmField
    @Inject
    var firebaseHelper: FirebaseHelper? = null

    @JvmField
    @Inject
    var eventBus: EventBus? = null
    var unbinder: Unbinder? = null
    /**
     * Flipped by the eye icon. updateEstimatedFare shows the stored text when it is true and a
     * hidden-amount placeholder when it is false.
     */
    var estimatedFareVisible = false
    /**
     * Tracks whether the info header and the wallet icon are shown. While it is true, a pending
     * hideBalanceRunnable hides them after 3 seconds.
     */
    var balanceInfoVisible = false
    /**
     * Built only on the legacy (non-V2) list path; it stays null when the V2 toggle is on.
     */
    var loadMoreAdapter: LoadMoreRecyclerAdapter<*>? = null
    /**
     * Built only on the V2 list path; on the legacy path it is never assigned.
     */
    lateinit var abtTransactionAdapter: AbtTransactionAdapter
    var layoutManager: LinearLayoutManager? = null
    /**
     * Kept from onCreateOptionsMenu so the menu can be reached after it has been inflated.
     */
    var optionsMenu: Menu? = null
    var slidePagerAdapter: AbtSlidePagerAdapter? = null
    /**
     * Set to VALID in onCreate, so on the concession path onCreateView takes the visible, enabled
     * message branch.
     */
    var concessionStatus: ConcessionStatus? = null
    /**
     * Holds the estimatedFare value of the last painted card, which updateEstimatedFare shows only
     * while the eye toggle is on.
     */
    var availableBalanceText: String? = null

    /**
     * One shared instance, so removeCallbacks with it cancels exactly the delayed hide that was
     * posted earlier.
     */
    val hideBalanceRunnable = HideBalanceInfoRunnable(this)

    /**
     * Built on first access. The first two lines dereference the activity with !!, so that access
     * needs an attached activity. It yields null when no result registry is reachable. NONE mode
     * does no locking, so access is meant to stay on one thread.
     */
    val _kycHelper: KycHelper? by lazy(LazyThreadSafetyMode.NONE) {
        val source =
            (this.activity!!.applicationContext as TalriTixApplication).appComponent.getDataSource()
        val schedulerProvider =
            (this.activity!!.applicationContext as TalriTixApplication).appComponent.getBaseSchedulerProvider()
        val registry = activity?.activityResultRegistry ?: return@lazy null
        KycHelper(source, schedulerProvider!!, registry)
    }

    /**
     * Registered in a field initializer, which runs while the fragment is constructed and so
     * before it is started, as result launchers require. Results from the block screen go to the
     * callbacks object built with 2.
     */
    val blockActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        AbtCardDetailCallbacks(this, 2)
    )

    /**
     * A second launcher registered the same way, whose results go to the callbacks object built
     * with 3.
     */
    val secondResultLauncher = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        AbtCardDetailCallbacks(this, 3)
    )

    /**
     * Built only on the V2 list path in onCreateView, from the transaction view model, the paged
     * adapter and this fragment.
     */
    lateinit var pagerBridge: AbtTransactionPagerBridge

    /**
     * Publishes the name change on the application component's event bus subject, not through the
     * injected eventBus field. A null name is first replaced with an empty string so the !! below
     * cannot throw.
     */
    override fun onCardNameFinished() {
        if (familyName == null) {
            familyName = ""
        }
        val bus = (requireContext().applicationContext as TalriTixApplication).appComponent.eventBus
        bus.subject.onNext(CardNameChangedEvent(familyName!!))
    }

    /**
     * Returns quietly when the fragment is detached. Otherwise it asks the presenter for the auto
     * top-up toggle and passes an actions object built with 1 to handle the answer.
     */
    @OnClick(R.id.tv_auto_topup_amount)
    fun autoTopUp() {
        val context = getContext() ?: return
        presenter?.let {
            (it as AbtCardDetailPresenter).getAbtAtuToggle(context, AbtCardDetailActions(this, 1))
        }
    }

    /**
     * Each tap flips the state. Pending hides are removed before a new one is posted, so repeated
     * taps restart the timer: shown at 0 s, hidden by a tap at 1 s, shown again at 2 s, it
     * auto-hides at 5 s rather than at 3 s.
     */
    @OnClick(R.id.img_eye_balance, R.id.txt_tip)
    fun changeBalanceInfoVisibility() {
        balanceInfoVisible = !balanceInfoVisible
        if (balanceInfoVisible) {
            binding.talritixCardAutoTopUpsWidgetInfoHeaderTextView.visibility = View.VISIBLE
            binding.cardOperationWallet.visibility = View.VISIBLE
        } else {
            binding.talritixCardAutoTopUpsWidgetInfoHeaderTextView.visibility = View.GONE
            binding.cardOperationWallet.visibility = View.GONE
        }
        binding.talritixCardAutoTopUpsWidgetInfoHeaderTextView.removeCallbacks(hideBalanceRunnable)
        if (balanceInfoVisible) {
            binding.talritixCardAutoTopUpsWidgetInfoHeaderTextView.postDelayed(hideBalanceRunnable, 3_000)
        }
    }

    /**
     * Showing or hiding the fare also closes the balance info if it is open, so the two are not
     * left showing together.
     */
    @OnClick(R.id.img_eye)
    fun changeEstimatedFareVisibility() {
        estimatedFareVisible = !estimatedFareVisible
        updateEstimatedFare(estimatedFareVisible)
        if (balanceInfoVisible) {
            hideBalanceInfo()
        }
    }

    /**
     * The cast means this fragment must sit inside CardDetailActivity; any other host makes this
     * tap throw.
     */
    @OnClick(R.id.img_tip_add_card)
    fun clickAddCardTip() {
        (requireActivity() as CardDetailActivity).showAddCardTip(true)
    }

    /**
     * Shows a non-cancelable confirmation, so only its buttons close it. Cancel passes a null
     * listener, and the add button uses the listener built from this fragment with 0.
     */
    @OnClick(R.id.btn_add)
    fun clickAddToAccount() {
        if (disableAdd) {
            return
        }
        val builder = CustomDialog.Builder(requireContext(), 0)
        builder.setTitle(R.string.are_you_add_this_card_to_account)
        builder.message = ""
        builder.setPositiveButton(R.string.add, com.alipay.iap.android.loglite.m6.b(this, 0))
        builder.setNegativeButton(R.string.cancel, null)
        builder.cancelable = false
        builder.create().show()
    }

    /**
     * Opens the payment-services FAQ page in the in-app web view, titled with the FAQ string.
     */
    @OnClick(R.id.tv_disable_add_card_account_tip)
    fun clickDisableAddTip() {
        WebViewActivity.start(
            requireActivity(), getString(R.string.psa_faqs),
            "https://www.transitcard.example//faqs/wallet/payment-services-act/"
        )
    }

    /**
     * ErrorUtils turns the code and message into display text. That text is shown as a dismissable
     * error bar on the activity's content root. Both the root lookup and the text are forced
     * non-null with !!.
     */
    fun showError(code: Int, message: String) {
        val errorText = ErrorUtils.getErrorText(context, message, code)
        val group = requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
        NotificationBarsView.showMessagesWithDismiss(
            group!!,
            arrayOf(errorText!!), NotificationBarsView.errorLayoutRes
        )
    }

    /**
     * Takes the card number from the presenter's card, not from this fragment's field. It opens
     * the dialog through the presenter's view in not-new mode, so the current toolbar title is
     * prefilled.
     */
    @OnClick(R.id.rename)
    fun handleRename() {
        presenter?.let {
            val renamePresenter = it as AbtCardDetailPresenter
            val can = renamePresenter.cardEntity?.can
            (renamePresenter.view as AbtCardDetailFragment).showEditCardNameDialog(can, false)
        }
    }

    /**
     * Both the top-up action and the balance status tip open top-up through the presenter.
     */
    @OnClick(R.id.topup, R.id.balance_status_tip)
    fun handleTopup() {
        presenter?.let {
            (it as AbtCardDetailPresenter).openTopUp()
        }
    }

    /**
     * The order matters: saved state is restored first, then the arguments are read, then
     * injection runs. Only after injection are presenter, dataSource and userProfileDataSource
     * available to the steps below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Icepick.restoreInstanceState(this, savedInstanceState)
        cardEntity = requireArguments().getParcelable("arg_card_entity")
        concessionStatus = ConcessionStatus.VALID
        // The edit-name flag is only passed into the injection module, not kept on the fragment.
        val edit = requireArguments().getBoolean("arg_edit_name")
        disableAdd = requireArguments().getBoolean("arg_disable_add")
        familyName = requireArguments().getString("arg_family_name")
        viewModel = ViewModelProvider(
            this,
            AbtCardDetailVMFactory(requireContext())
        ).get(
            AbtCardDetailViewModel::class.java
        )
        // The module receives this fragment as the view, the activity's result registry, the edit
        // flag and the card. When the card is null, the module argument is null.
        DaggerAbtCardDetailComponent.builder()
            .appComponent(
                (requireContext().applicationContext as TalriTixApplication).appComponent
            )
            .abtCardDetailModule(
                cardEntity?.let {
                    AbtCardDetailModule(
                        this,
                        requireActivity().activityResultRegistry,
                        edit,
                        it
                    )
                }
            )
            .build()
            .inject(this)
        // Without this call onCreateOptionsMenu and onOptionsItemSelected are never invoked.
        setHasOptionsMenu(true)
        presenter?.let { current ->
            (current as AbtCardDetailPresenter).kycHelper?.let {
                // Adds the presenter's helper as a lifecycle observer, so it follows this
                // fragment's lifecycle events.
                lifecycle.addObserver(it)
            }
        }
        val source = dataSource
        val can = cardEntity?.can
        val userProfile = userProfileDataSource
        // All three values are needed by the factory; if any is missing, the view model is left
        // unassigned.
        if (source != null && can != null && userProfile != null) {
            abtTransactionViewModel = ViewModelProvider(
                this,
                AbtTransactionViewModelFactory(
                    source,
                    can,
                    userProfile.isShowTransitConsent()
                )
            ).get(AbtTransactionViewModel::class.java)
        }
        // The consent dialog opens only when the toggle is on and isShowTransitConsent returns
        // false. A null result, which means no injected source, skips it. The dialog cannot be
        // cancelled, so the user has to answer it.
        if (FeatureToggleUtils.isTransitConsentEnabled()) {
            val isTransitConsentAccepted = userProfileDataSource?.isShowTransitConsent()

            if (isTransitConsentAccepted != null && !isTransitConsentAccepted) {
                val detailActivity = requireActivity() as CardDetailActivity
                TransitConsentDialogFragment(detailActivity).also {
                    it.isCancelable = false
                    it.show(
                        detailActivity.supportFragmentManager,
                        "TransitConsentDialogFragment"
                    )
                }
            }
        }
    }

    /**
     * Inflates the card menu and keeps a reference to it.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.abt_card_detail, menu)
        optionsMenu = menu
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_talritix_abt_card_detail,
            container,
            false
        )
        // Binds every @OnClick method in this class to views under the new root, so it must run
        // after the inflate.
        unbinder = ButterKnife.bind(this, binding.root)

        // This manager is used by the V2 list; the legacy path below creates its own.
        layoutManager = LinearLayoutManager(context)
        binding.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutConstraintLayoutSwipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.palette_primary_dark_blue
            )
        )
        // Pull-to-refresh goes to the callbacks object built with 1.
        binding.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutConstraintLayoutSwipeRefresh.setOnRefreshListener(AbtCardDetailCallbacks(this, 1))
        // The toggle chooses between the paged adapter pipeline and the legacy load-more adapter;
        // exactly one of them is built for each view.
        if (FeatureToggleUtils.isAbtTransactionV2Enabled()) {
            abtTransactionAdapter = AbtTransactionAdapter()
            // LoadStatesListener gets this fragment so it can react to the adapter's load states.
            abtTransactionAdapter.addLoadStateListener(
                LoadStatesListener(this)
            )
            pagerBridge =
                AbtTransactionPagerBridge(abtTransactionViewModel, abtTransactionAdapter, this)
            with(binding.abtUpcomingJourneysRecyclerView) {
                layoutManager = this@AbtCardDetailFragment.layoutManager
                // Rows are stacked as a title adapter, then the transactions, then a load-state
                // footer. A footer error is passed to ErrorUtils with the callbacks object built
                // with 0.
                adapter = ConcatAdapter(
                    AbtTransactionTitleAdapter(),
                    abtTransactionAdapter.withLoadStateFooter(
                        AbtTransactionLoadStageAdapter {
                            ErrorUtils.handleErrorWithCallbacks(it, AbtCardDetailCallbacks(this@AbtCardDetailFragment, 0), true)
                        }
                    )
                )
                // Date headers are drawn by a decoration whose predicate, built from this
                // fragment, decides which rows start a header.
                addItemDecoration(
                    HeaderItemDecoration(
                        this,
                        DateHeaderPredicate(this@AbtCardDetailFragment)
                    )
                )
            }
        } else {
            // Legacy path: the load-more adapter wraps the list and uses a holder manager for its
            // load-more row.
            val loadMoreHolderManager = AbtTransactionLoadMoreViewHolderManager(requireContext())
            loadMoreAdapter = LoadMoreRecyclerAdapter<Any?>(binding.abtUpcomingJourneysRecyclerView, loadMoreHolderManager)
            binding.abtUpcomingJourneysRecyclerView.layoutManager = LinearLayoutManager(context)
            // Removing the item animator turns off change animations when rows are updated.
            binding.abtUpcomingJourneysRecyclerView.itemAnimator = null
            val dividerDecoration = AbtTransactionDividerDecoration(
                context,
                ContextCompat.getColor(requireContext(), R.color.talritix_grey_line)
            )
            // Decorations draw in the order they are added, so the divider is drawn before the pin
            // decoration.
            binding.abtUpcomingJourneysRecyclerView.addItemDecoration(dividerDecoration)
            val pinDecoration = AbtTransactionPinDecoration(context)
            binding.abtUpcomingJourneysRecyclerView.addItemDecoration(pinDecoration)
            binding.abtUpcomingJourneysRecyclerView.adapter = loadMoreAdapter

            // hide() hands the presenter a plain Observable view of the load-more subject, so it
            // can listen to load-more taps but cannot push events into the subject.
            presenter?.let {
                (it as AbtCardDetailPresenter).registerLoadMoreClick(
                    loadMoreAdapter?.loadMoreSubject?.hide()
                )
            }
        }
        // The more-operations view handles touches on its drawable; the touch result goes to the
        // actions object built with 2.
        binding.cardOperationMore.setOnTouchListener(
            DrawableTouchListener(
                -1, binding.cardOperationMore,
                AbtCardDetailActions(this, 2)
            )
        )
        // A touch anywhere on the root goes to the listener built with this fragment.
        binding.root.setOnTouchListener(com.alipay.iap.android.loglite.m6.BalanceInfoTouchListener(this))

        // The concession-pass toggle is read directly from default shared preferences, falling
        // back to its resource default. The layout branch needs both the toggle and an eligible
        // card; a null eligibility counts as not eligible.
        val isAbtCard = cardEntity?.isAbtEligible()
        val params = binding.balanceTextView.layoutParams as ViewGroup.MarginLayoutParams
        val toggles: FeatureToggleDataSource = FeatureToggleUtils.featureToggleDataSource
        val monthlyConcessionPassEnabled = PreferenceManager.getDefaultSharedPreferences(toggles.context)
            .getBoolean(
                "feature_toggle_key_monthly_concession_pass",
                toggles.getDefaultValue(R.bool.feature_toggle_key_monthly_concession_pass)
            )
        if (monthlyConcessionPassEnabled && isAbtCard == true) {
            binding.talritixCardNicknameTextView.visibility = View.GONE
            binding.talritixCardDetailErrorTextView.visibility = View.GONE
            binding.thumbnailImageView.visibility = View.GONE
            binding.messageTextView.visibility = View.VISIBLE
            // Only the top margin changes between the two branches: 14 here and 20 in the else
            // branch. The left, right and bottom values are passed through from the current
            // params.
            UiUtils.setMarginsDp(
                requireContext(),
                binding.balanceTextView,
                params.leftMargin,
                14,
                params.rightMargin,
                params.bottomMargin
            )
            val status = concessionStatus
            // Compares by identity. VALID shows an enabled message, EXPIRE_SOON shows it disabled,
            // and any other value, including null, hides it.
            when {
                status === ConcessionStatus.VALID -> {
                    binding.messageTextView.visibility = View.VISIBLE
                    binding.messageTextView.isEnabled = true
                }

                status === ConcessionStatus.EXPIRE_SOON -> {
                    binding.messageTextView.visibility = View.VISIBLE
                    binding.messageTextView.isEnabled = false
                }

                else -> {
                    binding.messageTextView.visibility = View.GONE
                }
            }
        } else {
            binding.talritixCardNicknameTextView.visibility = View.VISIBLE
            binding.talritixCardDetailErrorTextView.visibility = View.VISIBLE
            binding.thumbnailImageView.visibility = View.VISIBLE
            binding.messageTextView.visibility = View.GONE
            UiUtils.setMarginsDp(
                requireContext(),
                binding.balanceTextView,
                params.leftMargin,
                20,
                params.rightMargin,
                params.bottomMargin
            )
        }
        // Without a concession status there is no pager adapter, and the pager is left with null.
        slidePagerAdapter = concessionStatus?.let { AbtSlidePagerAdapter(this, this, it) }
        val viewPager = binding.autoTopUpPagerItems
        // The dots indicator is attached only when the pager view exists in the binding.
        viewPager?.adapter = slidePagerAdapter
        viewPager?.let { binding.autoTopUpPagerItemsDots.setViewPager2(it) }

        return binding.root
    }

    /**
     * Reacts to whether the transaction adapter is empty. Empty shows the empty-state layout
     * through showContent, which also stops the refresh spinner and locks the app bar; otherwise
     * the list is shown and the empty layout hidden.
     */
    class InitRecyclerViewV2Listener(private val view: AbtCardDetailFragment) :
        AdapterAnalyticsListener {
        override fun onAdapterEmpty(isEmpty: Boolean) {
            if (isEmpty) {
                view.showContent()
                view.binding.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutLinearLayout.visibility = View.VISIBLE
                view.binding.abtUpcomingJourneysRecyclerView.visibility = View.GONE
            } else {
                view.binding.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutLinearLayout.visibility = View.GONE
                view.binding.abtUpcomingJourneysRecyclerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the load-more frame only while the watched adapter is empty and hides it otherwise.
     */
    class InitRecyclerViewV2AdaptersListener(private val view: AbtCardDetailFragment) :
        AdapterAnalyticsListener {
        override fun onAdapterEmpty(isEmpty: Boolean) {
            if (isEmpty) {
                view.setLoadMoreVisible(true)
            } else {
                view.setLoadMoreVisible(false)
            }
        }
    }

    /**
     * A header request only stops a running refresh spinner, and it is ignored unless the fragment
     * is resumed.
     */
    class InitRecyclerViewV2DecorationListener(private val view: AbtCardDetailFragment) :
        AbtTransactionDividerDecoration.OnRequireHeaderListener {
        override fun onRequireHeader() {
            if (!view.isResumed) {
                return
            }
            if (view.binding.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutConstraintLayoutSwipeRefresh.isRefreshing) {
                view.binding.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutConstraintLayoutSwipeRefresh.isRefreshing = false
            }
        }
    }

    /**
     * The pending auto-hide is cancelled while the binding still exists, then the click bindings
     * are released and the presenter removes the temporary card. The superclass call comes last.
     */
    override fun onDestroyView() {
        binding.talritixCardAutoTopUpsWidgetInfoHeaderTextView.removeCallbacks(hideBalanceRunnable)
        unbinder?.unbind()
        presenter?.let {
            (it as AbtCardDetailPresenter).removeTemporaryCard()
        }
        super.onDestroyView()
    }

    /**
     * Handles three menu items: the introduction screen, blocking and removal.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.abt_introduction) {
            // The introduction screen receives the activity's card entity, not this fragment's
            // cardEntity field.
            val detailActivity = requireActivity() as CardDetailActivity
            detailActivity.startActivity(
                Intent(detailActivity, AbtIntroductionActivity::class.java).apply {
                    putExtra("arg_card_entity", detailActivity.cardEntity)
                })
        } else if (id == R.id.menu_block) {
            // Blocking is logged and then checked against the balance. A null card in the
            // presenter does nothing.
            firebaseHelper?.logSimpleEvent("abt_card_blocking_button_click")
            presenter?.let {
                val blockPresenter = it as AbtCardDetailPresenter
                val entity = blockPresenter.cardEntity
                if (entity != null) {
                    var balance: Float
                    // An unparsable or null balance falls back to 0, so the eligibility check
                    // still runs. For example "-1.50" gives -1.5 and the negative-balance dialog,
                    // "abc" gives 0, and "0.00" is not below zero; both of the last two go to
                    // checkBlockEligibility.
                    try {
                        balance = java.lang.Float.parseFloat(entity.availableBalance)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        balance = 0.0f
                    }
                    if (balance < 0.0f) {
                        val builder = CustomDialog.Builder(
                            (blockPresenter.view as AbtCardDetailFragment).requireActivity(), 0
                        )
                        builder.setTitle(R.string.we_are_sorry)
                        builder.setMessage(R.string.abt_block_negative_balance)
                        builder.setPositiveButton(R.string.ok, null)
                        builder.create().show()
                    } else {
                        blockPresenter.checkBlockEligibility()
                    }
                }
            }
        } else if (id == R.id.menu_remove) {
            // Removal asks first. The remove button uses the listener built from the fragment with
            // 1, and cancel uses a dismiss listener.
            presenter?.let {
                val fragment = (it as AbtCardDetailPresenter).view as AbtCardDetailFragment
                CanUtils.isPrefixInRange8000(fragment.cardEntity?.can)
                val builder = CustomDialog.Builder(fragment.requireContext(), 0)
                builder.setTitle(R.string.remove_this_card)
                builder.setMessage(R.string.are_you_sure_to_remove_this_card)
                builder.positiveText = fragment.getText(R.string.remove_red)
                builder.positiveListener = com.alipay.iap.android.loglite.m6.b(fragment, 1)
                builder.negativeText = fragment.getText(R.string.cancel_dark_blue)
                builder.negativeListener = com.alipay.iap.android.loglite.dialog2.DismissClickListener(21)
                builder.create().show()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs on each return to the screen: it logs the screen view, stops if detached, then
     * refreshes the auto top-up toggle with the actions object built with 3.
     */
    override fun onResume() {
        super.onResume()
        firebaseHelper?.logScreenView("abt_card_detail_page", null)
        val context = getContext() ?: return
        presenter?.let {
            (it as AbtCardDetailPresenter).getAbtAtuToggle(context, AbtCardDetailActions(this, 3))
        }
        // Asks for the blocking progress, with two status actions built with 0 and 1 as its two
        // callbacks.
        presenter?.let {
            val statusPresenter = it as AbtCardDetailPresenter
            statusPresenter.getCardBlockingProgress(
                RefundStatusAction(statusPresenter, 0),
                RefundStatusAction(statusPresenter, 1)
            )
        }
    }

    /**
     * Icepick writes the fragment's saved fields after the superclass has saved its own state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    /**
     * Lets the user reopen the non-cancelable consent dialog from the flag icon.
     */
    @OnClick(R.id.iv_travel_consent_right_flag)
    fun onTravelConsentTipOnclick() {
        val detailActivity = requireActivity() as CardDetailActivity
        TransitConsentDialogFragment(detailActivity).also {
            it.isCancelable = false
            it.show(
                detailActivity.supportFragmentManager,
                "TransitConsentDialogFragment"
            )
        }
    }

    /**
     * Setting the toolbar as the action bar is what places the menu from onCreateOptionsMenu on
     * it. The card is painted from the argument first, before the presenter requests the toggle
     * with action 0 and then loads data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.talritixCardToolbar)
        bindCardInfo(cardEntity?.let { CardExhibitInfo.fromCardEntity(it) })
        presenter?.let {
            (it as AbtCardDetailPresenter).getAbtAtuToggle(requireContext(), AbtCardDetailActions(this, 0))
        }
        presenter?.let {
            (it as AbtCardDetailPresenter).loadData()
        }
    }

    /**
     * Repaints the card. It sets the owner arrow, balance text and colour, the stored fare, the
     * card number and expiry, and the status subtitle, then picks one of two stylings: blocked or
     * expired with the status toggle on, or otherwise the regular card, with extra styling only on
     * the CC path. A null info clears the texts and uses the regular branch.
     */
    fun bindCardInfo(cardExhibitInfo: CardExhibitInfo?) {
        // The arrow shows only for a card that belongs to the user; a null card or flag counts as
        // not owned.
        if (cardEntity?.isBelongsToUser == true) {
            binding.cardRightArrow.visibility = View.VISIBLE
            binding.cardRightArrow.setOnClickListener(NoOpClickListener(4))
        } else {
            binding.cardRightArrow.visibility = View.GONE
        }
        // LIMITED and OVERDUE get their own colours; any other status gets the sufficient-balance
        // colour. A null status leaves the current colour.
        binding.explainTextView.text = cardExhibitInfo?.availableBalance
        cardExhibitInfo?.balanceStatus?.let {
            val colorResId = when (it) {
                "LIMITED" -> R.color.abt_balance_limited
                "OVERDUE" -> R.color.abt_balance_overdue
                else -> R.color.abt_balance_sufficent
            }
            binding.explainTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    colorResId
                )
            )
        }
        // The fare is stored first and then drawn through updateEstimatedFare, so the current eye
        // state decides whether it is shown or masked.
        availableBalanceText = cardExhibitInfo?.estimatedFare
        updateEstimatedFare(estimatedFareVisible)
        binding.talritixCardAutoTopUpsWidgetTitleTextView.text = cardExhibitInfo?.canId
        binding.talritixUpcomingJourneysTextView.text = cardExhibitInfo?.expiryDate
        cardExhibitInfo?.balanceStatus?.let {
            // An empty status hides the subtitle and icon, as does an unrecognised one. Only
            // LIMITED and OVERDUE show a tip, and they also hide the indicator.
            if (it.isEmpty()) {
                binding.talritixCardAutoTopUpsWidgetSubTitleTextView.visibility = View.GONE
                binding.iconImageView.visibility = View.GONE
            } else {
                when (it) {
                    "LIMITED" -> {
                        binding.talritixCardAutoTopUpsWidgetSubTitleTextView.visibility = View.VISIBLE
                        binding.talritixCardAutoTopUpsWidgetSubTitleTextView.setText(R.string.abt_detail_limited_balance_tip)
                        binding.iconImageView.visibility = View.VISIBLE
                        binding.indicatorImageView.visibility = View.GONE
                    }

                    "OVERDUE" -> {
                        binding.talritixCardAutoTopUpsWidgetSubTitleTextView.visibility = View.VISIBLE
                        binding.talritixCardAutoTopUpsWidgetSubTitleTextView.setText(R.string.abt_detail_overdue_balance_tip)
                        binding.iconImageView.visibility = View.VISIBLE
                        binding.indicatorImageView.visibility = View.GONE
                    }

                    else -> {
                        binding.talritixCardAutoTopUpsWidgetSubTitleTextView.visibility = View.GONE
                        binding.iconImageView.visibility = View.GONE
                    }
                }
            }
        }

        //set card image
        binding.cardOperationQr.visibility = View.GONE
        // Resetting the status image and the see-all block first means a card that is no longer
        // blocked or expired gets them back on a later repaint.
        binding.abtUpcomingJourneysSeeAllRectangle.visibility = View.VISIBLE
        // isNormal == false is false when the info is null, so a missing card never counts as
        // blocked.
        val isBlockedCard = cardExhibitInfo?.isNormal == false
        if (FeatureToggleUtils.isCardStatusEnabled() && (isBlockedCard || cardExhibitInfo?.isExpired == true)) {
            binding.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutConstraintLayout.setBackgroundResource(R.color.palette_secondary_light)
            // The image is set in steps and the last matching one wins: blocked by default,
            // replaced by expired, replaced by pending block. An expired card that is also pending
            // block shows the pending-block image.
            binding.cardOperationQr.setImageResource(R.drawable.card_status_blocked)
            if (cardExhibitInfo?.isExpired == true) {
                binding.cardOperationQr.setImageResource(R.drawable.card_status_expired)
            }
            if (cardExhibitInfo?.isPendingBlock == true) {
                binding.cardOperationQr.setImageResource(R.drawable.card_status_pending_block)
            }
            binding.explainTextView.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.palette_secondary_white
                )
            )
            binding.cardOperationQr.visibility = View.VISIBLE
            binding.abtUpcomingJourneysSeeAllRectangle.visibility = View.GONE
            binding.cardOperationMore.visibility = View.GONE
            // Only a card flagged as blocked turns the text, icons and logo white; an expired one
            // keeps its colours apart from the balance text.
            if (cardExhibitInfo?.isBlocked == true) {
                listOf(
                    binding.balanceTextView,
                    binding.talritixCardNicknameTextView,
                    binding.talritixCardDetailErrorTextView,
                    binding.talritixTopUpTalritixCardActionTextView,
                    binding.talritixUpcomingJourneysTextView,
                    binding.talritixCardDetailActionYourBalanceCurrencyTextView,
                    binding.talritixCardAutoTopUpsWidgetTitleTextView
                ).forEach {
                    it.setTextColor(ContextCompat.getColor(requireContext(), R.color.talritix_white))
                }
                binding.cardOperationWallet.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.talritix_white
                    )
                )
                binding.thumbnailImageView.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.talritix_white
                    )
                )
                binding.cardRightArrow.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.talritix_white
                    )
                )
                binding.cardOperationTransaction.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.talritix_white
                    )
                )
                binding.talritixCardAutoTopUpsWidgetActionButton.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.talritix_white
                    )
                )
                binding.backgroundImageView.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_simplygo_white)
                )
                binding.explainTextView.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.talritix_white)
                )
            }
            // Sets the arrow's right margin to 12 dp in pixels; at density 2.0 this is 24 px,
            // against 48 px for the 24 dp in the other branch.
            val rightIcon = binding.cardRightArrow.layoutParams as ViewGroup.MarginLayoutParams
            rightIcon.rightMargin =
                (12 * requireContext().resources.displayMetrics.density).toInt()
        } else {
            if (cardExhibitInfo != null) {
                // A null card number becomes an empty string, which is passed to the range check.
                // The CC background and dark colouring apply only with the CC toggle on and a
                // number that passes isPrefixInRange8000.
                val can = cardExhibitInfo.canId ?: ""
                if (FeatureToggleUtils.isAbtCcCardEnabled() && CanUtils.isPrefixInRange8000(can)) {
                    binding.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutConstraintLayout.setBackgroundResource(R.drawable.ic_abt_cc_card_bg)
                    listOf(
                        binding.balanceTextView,
                        binding.talritixCardNicknameTextView,
                        binding.talritixCardDetailErrorTextView,
                        binding.talritixTopUpTalritixCardActionTextView,
                        binding.talritixUpcomingJourneysTextView,
                        binding.talritixCardDetailActionYourBalanceCurrencyTextView,
                        binding.talritixCardAutoTopUpsWidgetTitleTextView
                    ).forEach {
                        it.setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.palette_secondary_dark)
                        )
                    }
                    binding.cardOperationWallet.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.palette_secondary_dark
                        )
                    )
                    binding.thumbnailImageView.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.palette_secondary_dark
                        )
                    )
                    binding.cardRightArrow.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.palette_secondary_dark
                        )
                    )
                    binding.cardOperationTransaction.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.palette_secondary_dark
                        )
                    )
                    binding.talritixCardAutoTopUpsWidgetActionButton.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.palette_secondary_dark
                        )
                    )

                    // On the CC background the balance colour falls back to the dark palette
                    // instead of the sufficient-balance colour, so the text stays readable.
                    cardExhibitInfo.balanceStatus?.let {
                        val colorResId = when (it) {
                            "LIMITED" -> R.color.abt_balance_limited
                            "OVERDUE" -> R.color.abt_balance_overdue
                            else -> R.color.palette_secondary_dark
                        }
                        binding.explainTextView.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                colorResId
                            )
                        )
                    }

                    // An eligible card gets the coloured logo; any other card on this path gets
                    // the white one.
                    if (cardEntity?.isAbtEligible() == true) {
                        binding.backgroundImageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_simplygo_colour
                            )
                        )
                    } else {
                        binding.backgroundImageView.setImageDrawable(
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_simplygo_white)
                        )
                    }
                }
            }
            val rightIcon = binding.cardRightArrow.layoutParams as ViewGroup.MarginLayoutParams
            rightIcon.rightMargin =
                (24 * requireContext().resources.displayMetrics.density).toInt()
        }
    }

    /**
     * Shows the empty-state layout in place of the list, stops the refresh spinner and locks the
     * app bar, since there is no list to scroll.
     */
    fun showContent() {
        binding.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutLinearLayout.visibility = View.VISIBLE
        binding.abtUpcomingJourneysRecyclerView.visibility = View.GONE
        if (binding.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutConstraintLayoutSwipeRefresh.isRefreshing) {
            binding.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutConstraintLayoutSwipeRefresh.isRefreshing = false
        }
        disableAppBarScroll()
    }

    /**
     * The block screen gets the eligibility flag and the card. Its result comes back through
     * blockActivityLauncher.
     */
    fun startBlockActivity() {
        blockActivityLauncher.launch(Intent(requireActivity(), AbtBlockActivity::class.java).apply {
            putExtra("ABT_CC_ARG", cardEntity?.isAbtEligible())
            putExtra("card_entity", cardEntity)
        })
    }

    /**
     * For an eligible card whose toolbar does not show the temporary-card title, the blocked state
     * goes to the slide pager. Otherwise the status image is shown or hidden directly.
     */
    override fun updateCardStatusVisibility(isBlockCard: Boolean) {
        val isAbtCard = cardEntity?.isAbtEligible()
        if (isAbtCard == true && binding.talritixCardToolbar.title != getString(R.string.temporary_card)) {
            slidePagerAdapter?.setCardBlocked(isBlockCard)
        } else if (isBlockCard) {
            binding.cardOperationQr.visibility = View.VISIBLE
        } else {
            binding.cardOperationQr.visibility = View.GONE
        }
    }

    fun setProgressVisible(isVisible: Boolean) {
        UiUtils.setProgressVisible(requireActivity(), isVisible)
    }

    override fun setStatusBarTheme(isDark: Boolean) {
        UiUtils.setStatusBarTheme(requireActivity(), isDark)
    }

    /**
     * Shows or hides the frame that holds the load-more area.
     */
    fun setLoadMoreVisible(visible: Boolean) {
        binding.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * A new card is prefilled with the default name and an existing one with the current toolbar
     * title. The dialog is non-cancelable and is owned by this fragment's child manager.
     */
    override fun showEditCardNameDialog(can: String?, isNewAdded: Boolean) {
        EditCardNameDialogFragment().also {
            it.arguments = Bundle().apply {
                putString("args_can", can)
                putBoolean("args_add_new_card", isNewAdded)
                putString(
                    "arg_current_name",
                    if (isNewAdded) getString(R.string.default_card_name) else binding.talritixCardToolbar.title.toString()
                )
            }
            it.isCancelable = false
        }.show(childFragmentManager, "EditCardNameDialogFragment")
    }

    /**
     * true shows the visible icon and the stored fare text, and false shows the invisible icon and
     * the hidden-amount string. A null stored text leaves the field empty while visible.
     */
    fun updateEstimatedFare(decrypt: Boolean) {
        binding.thumbnailImageView.setImageResource(
            if (decrypt) R.drawable.ic_visible
            else R.drawable.ic_invisible
        )
        binding.talritixCardDetailErrorTextView.text =
            if (decrypt) availableBalanceText else resources.getString(R.string.hidden_amount)
    }

    /**
     * Removal failure is shown with the snackbar layout rather than the error layout.
     */
    fun showRemoveFailed() {
        val errorMessage = getString(R.string.remove_fail)
        val group = requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
        NotificationBarsView.showMessagesWithDismiss(
            group!!,
            arrayOf(errorMessage), NotificationBarsView.snackbarLayoutRes
        )
    }

    fun showRefreshError() {
        // Only show the message while the fragment is attached and visible
        if (!isResumed || !isAdded) return

        // The content root is looked up only once the resumed and added checks pass.
        val group = requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
        val errorMessage = getString(R.string.refresh_card_trans_history_error)
        NotificationBarsView.showMessagesWithDismiss(
            group!!,
            arrayOf(errorMessage),
            NotificationBarsView.errorLayoutRes
        )
    }

    /**
     * Restores scroll plus exit-until-collapsed and a fresh AppBarLayout.Behavior, but only when
     * they were removed. Reassigning layoutParams is what makes the view apply the change.
     */
    fun enableAppBarScroll() {
        val collapsingToolbarParam =
            binding.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        if (collapsingToolbarParam.scrollFlags == AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL) {
            collapsingToolbarParam.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            binding.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayout.layoutParams = collapsingToolbarParam
        }

        val appBarLayoutParam = binding.talritixAbtCardDetailCoordinatorLayoutAppBar.layoutParams as CoordinatorLayout.LayoutParams
        if (appBarLayoutParam.behavior == null) {
            appBarLayoutParam.behavior = AppBarLayout.Behavior()
            binding.talritixAbtCardDetailCoordinatorLayoutAppBar.layoutParams = appBarLayoutParam
        }
    }

    /**
     * The reverse of enableAppBarScroll: no scroll flags and no behavior, so the app bar stays
     * expanded. Each write happens only when the value differs.
     */
    fun disableAppBarScroll() {
        val collapsingToolbarParam =
            binding.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
        if (collapsingToolbarParam.scrollFlags != AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL) {
            collapsingToolbarParam.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            binding.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayout.layoutParams = collapsingToolbarParam
        }

        val appBarLayoutParam = binding.talritixAbtCardDetailCoordinatorLayoutAppBar.layoutParams as CoordinatorLayout.LayoutParams
        if (appBarLayoutParam.behavior != null) {
            appBarLayoutParam.behavior = null
            binding.talritixAbtCardDetailCoordinatorLayoutAppBar.layoutParams = appBarLayoutParam
        }
    }

    /**
     * Clears the state flag and cancels the pending hide, so the runnable cannot fire against the
     * views later.
     */
    fun hideBalanceInfo() {
        balanceInfoVisible = false
        binding.talritixCardAutoTopUpsWidgetInfoHeaderTextView.visibility = View.GONE
        binding.talritixCardAutoTopUpsWidgetInfoHeaderTextView.removeCallbacks(hideBalanceRunnable)
        binding.cardOperationWallet.visibility = View.GONE
    }

    /**
     * Sends the user's choice to the presenter as a consent request of type "TRANSIT_HISTORY".
     */
    fun updateTransitConsent(includeTransitData: Boolean) {
        presenter?.let {
            (it as AbtCardDetailPresenter).updateConsent(
                UserConsentRequest(
                    includeTransitData,
                    "TRANSIT_HISTORY"
                )
            )
        }
    }

    companion object {
        const val UNSET_FLAG = 0
    }

    /**
     * The status is null when there is no presenter. With a presenter, a null deferred refund
     * status throws at the !!. The progress screen gets the status and the eligibility flag.
     */
    @OnClick(R.id.onBlockedTipOnclick)
    fun onBlockedTipOnclick() {
        val status = presenter?.let {
            DeferredRefundStatus((it as AbtCardDetailPresenter).deferredRefundStatus!!).status
        }

        val intent = Intent(context, CardBlockingProgressActivity::class.java).apply {
            putExtra("arg_card_blocking_status", status)
            putExtra("ABT_CC_ARG", cardEntity?.isAbtEligible())
        }

        startActivity(intent)
    }
}
