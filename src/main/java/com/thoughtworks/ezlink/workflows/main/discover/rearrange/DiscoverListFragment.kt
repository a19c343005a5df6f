/*
 * Shows the Discover screen of service shortcuts and a campaign list, with a hand-built presenter
 * supplying its data. onCreate wires the view model, presenter, KYC helper and image helper.
 * onCreateView binds views, shows or hides sections from feature toggles in default shared
 * preferences, then starts the presenter. The presenter gets this fragment as its view and calls
 * back into showCampaigns and setRefreshing. onCreate must run first, because the lateinit fields
 * it sets are read in onCreateView and later. Bound view fields are non-null only between
 * ButterKnife binding and unbinding.
 */
package com.thoughtworks.ezlink.workflows.main.discover.rearrange

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.alipay.iap.android.loglite.dialog2.d
import com.alipay.iap.android.loglite.common.a
import com.alipay.iap.android.loglite.listeners2.CampaignClickAction
import com.thoughtworks.ezlink.AppComponent
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.Campaign
import com.thoughtworks.ezlink.base.functors.Action1
import androidx.recyclerview.widget.LinearLayoutManager
import com.thoughtworks.ezlink.models.reward.TryInstantRewardRequest
import com.thoughtworks.ezlink.utils.AppUtils
import com.thoughtworks.ezlink.utils.DisplayUtils
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.utils.imagehelper.ImageHelper
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezpayservice.EZPayServiceActivity
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezreloadservice.EZReloadServiceActivity
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.CampaignListAdapter
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.CampaignViewModel
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.CampaignViewModelFactory
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.GameListAdapter
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.web.CampaignGameActivity
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper
import com.thoughtworks.ezlink.workflows.main.ryde.RydePriceActivity

import dagger.internal.Preconditions

import kotlin.jvm.JvmField

/**
 * Acts as the contract's View and forwards lifecycle events to the presenter; many calls cast the
 * presenter to DiscoverListPresenter, so any other contract implementation would throw
 * ClassCastException.
 */
class DiscoverListFragment : Fragment(), DiscoverListContract.View {

    companion object {
        const val ZERO_VALUE = 0
    }

    @BindView(R.id.service_reload)
    @JvmField
    var atuItem: LinearLayout? = null

    @BindView(R.id.toolbar)
    @JvmField
    var toolbar: Toolbar? = null

    @BindView(R.id.swipe_refresh_layout)
    @JvmField
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Visibility and left margin both come from updateLayoutMargins.
     */
    @BindView(R.id.service_wallet)
    @JvmField
    var walletItemBottom: LinearLayout? = null

    @BindView(R.id.ll_card_list)
    @JvmField
    var llCardList: LinearLayout? = null

    @BindView(R.id.discover_other_services_text)
    @JvmField
    var discoverOtherServicesText: TextView? = null

    @BindView(R.id.discover_other_services_disclaimer)
    @JvmField
    var discoverOtherServicesDisclaimer: TextView? = null

    @BindView(R.id.cv_wallet_redemption)
    @JvmField
    var cvWalletRedemption: CardView? = null

    @BindView(R.id.simplyGo_container)
    @JvmField
    var simplyGoContainer: View? = null

    @BindView(R.id.qpo_layout)
    @JvmField
    var qpoLayout: RelativeLayout? = null

    @BindView(R.id.gameLayout)
    @JvmField
    var gameLayout: RelativeLayout? = null

    @BindView(R.id.rvGame)
    @JvmField
    var gameRecyclerView: RecyclerView? = null

    /**
     * Gets its layout manager and adapter lazily on the first showCampaigns call.
     */
    @BindView(R.id.qpo_recycler_view)
    @JvmField
    var qpoRecyclerView: RecyclerView? = null

    @BindView(R.id.llMoreTransitServices)
    @JvmField
    var llMoreTransitServices: LinearLayout? = null

    private var unbinder: Unbinder? = null
    /**
     * Assigned in onCreate; other lifecycle methods and click handlers read it, so it must not be
     * touched earlier.
     */
    lateinit var presenter: DiscoverListContract.Presenter
    lateinit var firebaseHelper: FirebaseHelper
    private lateinit var imageHelper: ImageHelper
    private val campaignArgsKey = "args_campaign"
    /**
     * Passed to the hosting activity's startActivityForResult, so the result reaches the activity
     * rather than this fragment.
     */
    private val campaignRequestCode = 1
    private lateinit var campaignViewModel: CampaignViewModel

    /**
     * Adapters are cached so repeated presenter updates reuse one instance instead of rebuilding
     * the list.
     */
    private var gameListAdapter: GameListAdapter? = null
    private var campaignListAdapter: CampaignListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewModelFactory =
            CampaignViewModelFactory(requireContext())
        // Scoped to this fragment, so the view model and its campaigns stream last as long as the
        // fragment does.
        campaignViewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[CampaignViewModel::class.java]

        // Dependencies are wired by hand from the application component and the module
        val appComponent = (context!!.applicationContext as TalriTixApplication).appComponent
        // Holds this fragment as the view and the activity's result registry, which the KYC helper
        // receives below.
        val module = DiscoverListModule(
            this,
            requireActivity().activityResultRegistry
        )
        // Throws if the application component is null, before any dependency is read from it.
        Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)
        val dataSource = appComponent.dataSource()
        val schedulerProvider = a.c(dataSource, appComponent)
        val kycDataSource = appComponent.dataSource()
        val kycSchedulerProvider = a.c(kycDataSource, appComponent)
        val kycHelper = KycHelper(kycDataSource, kycSchedulerProvider, module.activityResultRegistry)
        // Because module.view is this fragment, the presenter's view callbacks land in
        // showCampaigns and setRefreshing.
        presenter = DiscoverListPresenter(module.view, dataSource, schedulerProvider, kycHelper)
        val firebaseHelper = appComponent.firebaseHelper()
        Preconditions.checkNotNull(firebaseHelper)
        this.firebaseHelper = firebaseHelper
        Preconditions.checkNotNull(appComponent.accountUtil())
        val imageHelper = appComponent.imageHelper()
        Preconditions.checkNotNull(imageHelper)
        this.imageHelper = imageHelper

        // Registering the KYC helper as an observer lets it follow this fragment's lifecycle
        // events.
        lifecycle.addObserver((presenter as DiscoverListPresenter).kycHelper)
        // Observed with the fragment as owner, so each emitted campaign opens the web activity
        // with its name, URL and the whole parcelable under campaignArgsKey.
        campaignViewModel.campaigns.observe(this, {
            val intent = Intent(requireActivity(), CampaignGameActivity::class.java).apply {
                putExtra("args_title", it.name)
                putExtra("args_url", it.campaignUrl)
            }
            val bundle = Bundle().apply { putParcelable(campaignArgsKey, it) }
            intent.putExtras(bundle)
            requireActivity().startActivityForResult(intent, campaignRequestCode)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_discover, container, false)
        // Must run before any bound field is read below; the unbinder is kept so onDestroyView can
        // release the views.
        unbinder = ButterKnife.bind(this, view)

        swipeRefreshLayout!!.run {
            setColorSchemeColors(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.palette_primary_dark_blue
                )
            )
            setOnRefreshListener { (presenter as DiscoverListPresenter).refresh() }
        }

        // Starts with the wallet item hidden and margins set for that case.
        updateLayoutMargins(false)

        val simplyGoToggles = FeatureToggleUtils.featureToggleDataSource
        // Reads the stored toggle from default shared preferences and falls back to the resource
        // default when no value is saved.
        if (android.preference.PreferenceManager.getDefaultSharedPreferences(simplyGoToggles.context)
                .getBoolean(
                    "feature_toggle_key_enable_simply_go",
                    simplyGoToggles.getDefaultValue(R.bool.feature_toggle_key_enable_simply_go)
                )
        ) {
            discoverOtherServicesText!!.visibility = View.VISIBLE
            discoverOtherServicesDisclaimer!!.visibility = View.VISIBLE
            simplyGoContainer!!.visibility = View.VISIBLE
        }

        qpoLayout!!.visibility = View.VISIBLE

        cvWalletRedemption!!.setOnClickListener(d(this, 13))

        val transitToggles = FeatureToggleUtils.featureToggleDataSource
        if (PreferenceManager.getDefaultSharedPreferences(transitToggles.context)
                .getBoolean(
                    "feature_toggle_key_transit_link_deeplink_feature",
                    transitToggles.getDefaultValue(R.bool.feature_toggle_key_transit_link_deeplink_feature)
                )
        ) {
            // Uses the same toggle as updateLayoutMargins, so this entry's visibility matches the
            // margin layout chosen there.
            llMoreTransitServices!!.visibility = View.VISIBLE
        } else {
            llMoreTransitServices!!.visibility = View.GONE
        }

        (presenter as DiscoverListPresenter).start()
        return view
    }

    override fun onDestroyView() {
        (presenter as DiscoverListPresenter).onDestroy()
        super.onDestroyView()
        // Unbinding comes after the presenter is told to stop, so no presenter callback sees
        // unbound views; any later !! access to a bound field would throw.
        unbinder!!.unbind()
    }

    override fun onResume() {
        // Runs on every resume, so the EZPay instant-reward attempt repeats each time the screen
        // returns to the foreground.
        super.onResume()
        (presenter as DiscoverListPresenter).onResume()
        (presenter as DiscoverListPresenter).tryInstantReward(TryInstantRewardRequest.ofEzPayType())
    }

    override fun showCampaigns(campaigns: List<Campaign>) {
        // Created on the first call only, with the imageHelper set in onCreate and a click
        // callback wrapped as Action1.
        val adapter = campaignListAdapter ?: CampaignListAdapter(imageHelper, Action1<Campaign>(CampaignClickAction(this, 0)::apply)).also {
            campaignListAdapter = it
        }
        // The reference check attaches a layout manager and the adapter only on the first call or
        // after the view was recreated with a new RecyclerView, so scroll state is not reset on
        // each update.
        if (qpoRecyclerView?.adapter !== adapter) {
            qpoRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
            qpoRecyclerView?.adapter = adapter
        }
        adapter.submitList(campaigns)
    }

    override fun setRefreshing(refreshing: Boolean) {
        // The safe call makes this a no-op when the view is not bound.
        swipeRefreshLayout?.isRefreshing = refreshing
    }

    @OnClick(R.id.service_reload)
    fun clickServiceReload() {
        val serviceReload = Intent(context, EZReloadServiceActivity::class.java)
        startActivity(serviceReload)
    }

    @OnClick(R.id.service_ezpay)
    fun clickServiceEZpay() {
        val serviceEZPay = Intent(requireContext(), EZPayServiceActivity::class.java)
        startActivity(serviceEZPay)
    }

    @OnClick(R.id.service_ryde)
    fun clickRyde() {
        val serviceRyde = Intent(context, RydePriceActivity::class.java)
        startActivity(serviceRyde)
    }

    @OnClick(R.id.service_wallet)
    fun clickServiceWallet() {
        (presenter as DiscoverListPresenter).run { handleClickServiceWallet() }
    }

    @OnClick(R.id.llMoreTransitServices)
    fun clickMoreTransitLinkServices() {
        val bundle = Bundle()
        val fragment = MoreTransitServiceBottomSheetFragment()
        fragment.arguments = bundle
        fragment.show(childFragmentManager, null)
    }

    @OnClick(R.id.simplyGo_container)
    fun clickSimplyGo() {
        // When the transit app is installed it is launched through its launch intent; otherwise
        // its store page opens.
        if (AppUtils.isSimplyGoInstalled(requireActivity())) {
            val pm = requireActivity().packageManager
            if (pm != null) {
                startActivity(pm.getLaunchIntentForPackage("sg.com.transitlink"))
            } else {
                AppUtils.openUrl(requireActivity(), "market://details?id=sg.com.transitlink")
            }
        } else {
            AppUtils.openUrl(requireActivity(), "market://details?id=sg.com.transitlink")
        }
    }

    /**
     * Wallet shown, toggle off: reload item 48dp, wallet 48dp. Toggle on: reload 32dp, wallet
     * 32dp, transit entry 22dp; wallet hidden with toggle on: reload 42dp, transit entry 32dp.
     * dpToPx results are truncated to Int.
     */
    fun updateLayoutMargins(isWalletItemShown: Boolean) {
        walletItemBottom!!.visibility = if (isWalletItemShown) View.VISIBLE else View.GONE
        // These casts assume the three views sit directly in a ConstraintLayout; any other parent
        // makes them throw ClassCastException.
        val atuLayoutParams = atuItem!!.layoutParams as ConstraintLayout.LayoutParams
        val transitLinkParams = llMoreTransitServices!!.layoutParams as ConstraintLayout.LayoutParams
        val walletLayoutParams = walletItemBottom!!.layoutParams as ConstraintLayout.LayoutParams
        // Defaults for the toggle-off layout; the block below narrows them when the transit entry
        // takes a slot.
        var atuLeftMargin = if (isWalletItemShown) 48 else 64
        var walletCardLeftMargin = 48
        val featureToggles = FeatureToggleUtils.featureToggleDataSource
        if (PreferenceManager.getDefaultSharedPreferences(featureToggles.context)
                .getBoolean(
                    "feature_toggle_key_transit_link_deeplink_feature",
                    featureToggles.getDefaultValue(R.bool.feature_toggle_key_transit_link_deeplink_feature)
                )
        ) {
            val iconMargin = if (isWalletItemShown) 22 else 32
            transitLinkParams.leftMargin = DisplayUtils.dpToPx(
                requireContext(),
                iconMargin
            ).toInt()
            // Setting layoutParams again requests a relayout; changing the margin field alone
            // would not.
            llMoreTransitServices!!.layoutParams = transitLinkParams
            atuLeftMargin = if (isWalletItemShown) 32 else 42
            walletCardLeftMargin = 32
        }
        atuLayoutParams.leftMargin =
            DisplayUtils.dpToPx(
                requireContext(),
                atuLeftMargin
            ).toInt()
        // Same reassignment as above, so the new reload-item margin is laid out.
        atuItem!!.layoutParams = atuLayoutParams

        // The wallet margin is set even while the item is GONE, so it is already correct when
        // shown.
        walletLayoutParams.leftMargin = DisplayUtils.dpToPx(requireContext(), walletCardLeftMargin).toInt()
        walletItemBottom!!.layoutParams = walletLayoutParams
    }
}
