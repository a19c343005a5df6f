/*
 * Shows the card list page and routes its user actions. onCreate builds the presenter and a
 * KycHelper from the application component and registers the result launcher. onCreateView builds
 * the adapter with its row actions. onViewCreated starts the presenter, which pushes rows back
 * through showItems, and onDestroyView stops it. Detail screens report back through
 * handleActivityResult, and a companion flag lets other screens ask for a refresh on the next
 * resume.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mainpage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alipay.iap.android.loglite.ezlinkcards.TalriTixCardsActionHandler
import com.alipay.iap.android.loglite.ezlinkcards.TalriTixCardsCallback
import com.alipay.iap.android.loglite.ezlinkcards.TalriTixCardsClickListener
import com.alipay.iap.android.loglite.ezlinkcards.TalriTixCardsDialogListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.models.homeBanner.HomeBannerData
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.workflows.common.model.MaintenanceReminder
import com.thoughtworks.ezlink.utils.NfcHelper
import com.thoughtworks.ezlink.workflows.alipay.AlipayActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsRecyclerViewAdapter.TalriTixItemWrapper
import com.thoughtworks.ezlink.workflows.main.ewallet.scan.qrcode.EWalletScanActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardActivity
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper
import com.thoughtworks.ezlink.workflows.main.kyc.KycOptions
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.HomeNewListener

/**
 * Page 0 of the "My TalriTix" tab: the e-wallet tile, the user's cards, the add-card / express
 * top-up actions and the offer banners. Pull to refresh re-reads everything from the server.
 */
class TalriTixCardsFragment @JvmOverloads constructor(
    val homeNewListener: HomeNewListener? = null
) : Fragment(), TalriTixCardsContract.View {

    /**
     * Assigned in onCreate, so onViewCreated and the view callbacks can rely on it only after that
     * call.
     */
    lateinit var presenter: TalriTixCardsContract.Presenter
    lateinit var nfcHelper: NfcHelper
    lateinit var firebaseHelper: FirebaseHelper
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var talriTixCardsRecyclerViewAdapter: TalriTixCardsRecyclerViewAdapter
    lateinit var checkoutOfferBtn: View
    lateinit var tipView: View
    lateinit var progressView: View
    /**
     * Registered in onCreate because the result API requires registration before the fragment is
     * started, not at launch time.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /** Which screen the launcher opened: 1001 card detail, 1004 e-wallet detail. */
    var pendingRequestCode = 0
    var eWalletEntity: EWalletEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every dependency comes from the application's component, so the application context must
        // be a TalriTixApplication.
        val component = (requireContext().applicationContext as TalriTixApplication).appComponent
        nfcHelper = component.nfcHelper()
        firebaseHelper = component.firebaseHelper()
        // This is a companion field, so every adapter instance shares the helper set by the most
        // recently created fragment.
        TalriTixCardsRecyclerViewAdapter.imageHelper = component.imageHelper()
        presenter = TalriTixCardsPresenter(
            this, component.dataSource(), component.userProfileDataSource(),
            component.schedulerProvider(), nfcHelper.isNfcAvailable()
        ).apply {
            // Here lifecycle is the fragment's, since the presenter has none. The helper follows
            // that lifecycle and launches through the activity's registry rather than the
            // fragment's.
            kycHelper = KycHelper(component.dataSource(), component.schedulerProvider(), requireActivity().activityResultRegistry)
                .also { lifecycle.addObserver(it) }
        }
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), TalriTixCardsCallback(this, 0)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_talritix_cards, container, false)
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout)
        recyclerView = root.findViewById(R.id.recycler_view)
        checkoutOfferBtn = root.findViewById(R.id.checkout_offer_btn)
        tipView = root.findViewById(R.id.tip_view)
        progressView = root.findViewById(R.id.progress_layout)
        talriTixCardsRecyclerViewAdapter = TalriTixCardsRecyclerViewAdapter(requireContext()).apply {
            // Each row action goes to a handler built with this fragment and its own integer. The
            // entity passed in may be null by type.
            cbtCardAction = Action1<CardEntity?> { TalriTixCardsActionHandler(this@TalriTixCardsFragment, 0).apply(it) }
            abtCardAction = Action1<CardEntity?> { TalriTixCardsActionHandler(this@TalriTixCardsFragment, 3).apply(it) }
            // The adapter reports only the banner data. The handler instead gets the offer row
            // found in the adapter's current items by view type and equality, or null when no row
            // matches.
            offerCampaignAction = Action1<HomeBannerData?> { offer ->
                TalriTixCardsActionHandler(this@TalriTixCardsFragment, 1)
                    .apply(items.firstOrNull { it.viewType == TalriTixItemWrapper.T_MAIN_PAGE_OFFER_CAMPAIGN && it.homeOfferData == offer })
            }
            eWalletDetailAction = Action1<EWalletEntity?> { TalriTixCardsActionHandler(this@TalriTixCardsFragment, 2).apply(it) }
            topUpAction = Action1<EWalletEntity?> { TalriTixCardsActionHandler(this@TalriTixCardsFragment, 4).apply(it) }
            scanToPayAction = Action1<EWalletEntity?> { TalriTixCardsActionHandler(this@TalriTixCardsFragment, 6).apply(it) }
            qrCodeAction = TalriTixCardsCallback(this@TalriTixCardsFragment, 0)
            addCardAction = TalriTixCardsCallback(this@TalriTixCardsFragment, 9)
            ewalletSetupAction = TalriTixCardsCallback(this@TalriTixCardsFragment, 2)
            actionsAction = TalriTixCardsCallback(this@TalriTixCardsFragment, 5)
            retryAction = TalriTixCardsCallback(this@TalriTixCardsFragment, 10)
        }
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = talriTixCardsRecyclerViewAdapter
        swipeRefreshLayout.setOnRefreshListener(TalriTixCardsCallback(this, 0))
        checkoutOfferBtn.setOnClickListener(TalriTixCardsClickListener(this, 0))
        tipView.setOnClickListener(TalriTixCardsClickListener(this, 1))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter observes the view's lifecycle, not the fragment's, so it is tied to the view
        // it fills and is renewed whenever that view is recreated.
        viewLifecycleOwner.lifecycle.addObserver(talriTixCardsRecyclerViewAdapter)
        // The cast holds because onCreate always assigns a TalriTixCardsPresenter.
        tipView.visibility = if ((presenter as TalriTixCardsPresenter).userProfileDataSource.shouldShowBannerTip())
            View.VISIBLE else View.GONE
        // The presenter starts only after the adapter is attached, because its renders call
        // showItems, which writes to the adapter.
        presenter.start()
    }

    override fun onResume() {
        super.onResume()
        // The flag is shared by every instance. The first fragment to resume clears it and
        // refreshes, so a later one does not.
        if (shouldRefreshOnResume) {
            shouldRefreshOnResume = false
            presenter.refreshAll()
        }
    }

    override fun onDestroyView() {
        // Clearing the presenter's subscriptions here stops them from calling showItems on a
        // destroyed view. onViewCreated starts them again for the next view.
        presenter.stop()
        super.onDestroyView()
    }

    override fun showItems(items: List<TalriTixItemWrapper>) {
        // The rows are copied into a new list, so changes to the caller's list do not reach the
        // adapter. The full redraw replaces every row.
        talriTixCardsRecyclerViewAdapter.items = items.toMutableList()
        talriTixCardsRecyclerViewAdapter.notifyDataSetChanged()
        // The offer button shows only while at least one offer campaign row is in the list.
        checkoutOfferBtn.visibility =
            if (items.any { it.viewType == TalriTixItemWrapper.T_MAIN_PAGE_OFFER_CAMPAIGN }) View.VISIBLE else View.GONE
    }

    override fun setRefreshing(refreshing: Boolean) {
        swipeRefreshLayout.isRefreshing = refreshing
    }

    override fun setProgressVisible(visible: Boolean) {
        progressView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showErrorBanner(errCode: Int, errMsg: String) {
        Toast.makeText(requireContext(), errMsg, Toast.LENGTH_LONG).show()
    }

    override fun navigateToAddCard() {
        startActivity(Intent(requireContext(), AddCardActivity::class.java))
    }

    fun openScanActivity() {
        // The wallet goes along under extra_wallet_entity; the value is null if eWalletEntity was
        // never set.
        startActivity(Intent(requireContext(), EWalletScanActivity::class.java).putExtra("extra_wallet_entity", eWalletEntity))
    }

    fun openAlipay() {
        startActivity(Intent(requireContext(), AlipayActivity::class.java))
    }

    fun buildKycOptions(): KycOptions {
        // The first argument is the launch key the KYC flow runs under. The rest are the intro bar
        // title, intro title and content, success content and purpose content, all taken from
        // resources.
        return KycOptions(
            "launch_key_kyc_alipay_home",
            getString(R.string.kyc_alipay_intro_bar_title),
            getString(R.string.kyc_alipay_intro_title),
            getString(R.string.kyc_alipay_intro_content),
            getString(R.string.kyc_alipay_success_content),
            getString(R.string.kyc_alipay_purpose_content)
        )
    }

    companion object {
        /** Set by screens that change the cards elsewhere (e.g. KYC); the next resume re-reads. */
        @JvmField
        var shouldRefreshOnResume = false

        /** Card or e-wallet detail came back with a change: read the list again. */
        @JvmStatic
        fun handleActivityResult(fragment: TalriTixCardsFragment, result: ActivityResult) {
            // Card detail (1001) always refreshes, whatever its result code. Any other screen
            // refreshes only on RESULT_OK; for example, a cancelled e-wallet detail (1004) leaves
            // the list as it is.
            if (result.resultCode == Activity.RESULT_OK || fragment.pendingRequestCode == 1001) {
                fragment.presenter.refreshAll()
            }
            // Reset each time, so a later result is not taken for a card-detail one.
            fragment.pendingRequestCode = 0
        }
    }

    /** Maintenance notices, one at a time: OK shows the next; "don't show again" also hides this one for good. */
    fun showMaintenanceReminders(reminders: List<MaintenanceReminder>) {
        // Only the first reminder is displayed, so the list must not be empty. The whole list goes
        // to both button listeners.
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle(reminders[0].maintenanceReminderTitle)
            .setMessage(reminders[0].maintenanceReminderMessage)
            .setPositiveButton(R.string.ok, TalriTixCardsDialogListener(this, reminders, 0))
            .setNegativeButton(R.string.maintenance_reminder_hide, TalriTixCardsDialogListener(this, reminders, 1))
            .show()
    }
}
