/*
 * Runs the tap-to-top-up screen, switching among its panels (tap, retap, wrong card, card
 * updating, SIM updating or failed) and opening refund, rebate and troubleshooting dialogs when
 * its presenter calls the show methods. onCreate reads the launch arguments and builds the
 * injected presenter, helper and tracker. onCreateView binds the views, works out the tap-area
 * offset, starts scanning and opens the first panel or dialog picked by the sync state. onPause
 * disposes the presenter's trouble timer and status subscription, and onResume restarts the guide
 * animation, the timer and a card reload. The updating flag, set by the show methods, is what
 * onBackPressed returns.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.annotation.Nullable
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import butterknife.BindView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.base.optional.Optional
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.ui.unwrapContext
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.CustomTypefaceSpan
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.widget.OnClickLinkListener
import com.thoughtworks.ezlink.widget.TopUpBannerView
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.declaration.DeclarationActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.TopUpEventTracker
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.refund.RefundDialogFragment
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

import icepick.Icepick
import icepick.State

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TopUpToNFCFragment : Fragment(), TopUpToNFCContract.View, OnBackPressedListener, OnClickLinkListener {
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.scroll_view)
    lateinit var scrollView: ScrollView

    @BindView(R.id.guide)
    lateinit var guide: TopUpToNFCGuideView

    @BindView(R.id.tap_status_region)
    lateinit var tapStatusRegion: LinearLayout

    @BindView(R.id.description)
    lateinit var description: TextView

    @BindView(R.id.can_id)
    lateinit var tvCanId: TextView

    @BindView(R.id.card_name)
    lateinit var tvCardName: TextView

    @BindView(R.id.amount)
    lateinit var tvAmount: TextView

    @BindView(R.id.colon)
    lateinit var tvColon: TextView

    @BindView(R.id.add_card_to_my_account)
    lateinit var tvAddCardToMyAccount: TextView

    @BindView(R.id.center_msg)
    lateinit var centerMsg: LinearLayout

    @BindView(R.id.card_name_in_error)
    lateinit var tvCardNameInError: TextView

    @BindView(R.id.can_id_in_error)
    lateinit var tvCanIdInError: TextView

    @BindView(R.id.having_trouble)
    lateinit var havingTroubleTextView: TextView

    @BindView(R.id.scroll_view_success)
    lateinit var scrollViewSuccess: ScrollView

    /**
     * Marked nullable so the binding tolerates a layout without this view; the code below reaches
     * it through !! or ?.
     */
    @BindView(R.id.tv_sync_countdown)
    @JvmField
    @Nullable
    var tvSyncCountdown: TextView? = null

    @BindView(R.id.scroll_view_sim)
    lateinit var scrollViewSim: ScrollView

    @BindView(R.id.updating_sim_progress_bar)
    lateinit var progressBarSim: ProgressBar

    @BindView(R.id.layout_updating)
    lateinit var layoutUpdating: LinearLayout

    @BindView(R.id.sim_open_nfc_tip)
    lateinit var tvSimOpenNFCTip: TextView

    @BindView(R.id.sim_retry)
    lateinit var btnSimRetry: Button

    @BindView(R.id.btn_open_nfc)
    lateinit var btnOpenNFC: TextView

    @BindView(R.id.btn_open_nfc_outer)
    lateinit var btnOpenNFCOuter: TextView

    @BindView(R.id.topupBannerView)
    lateinit var topupBannerView: TopUpBannerView

    /**
     * Set in onCreateView and released in onDestroyView, after the presenter has been
     * unsubscribed.
     */
    private var unbinder: Unbinder? = null

    private var firebaseHelper: FirebaseHelper? = null

    /**
     * Holds at most one add-card confirmation: clickAddCardToMyAccount cancels the previous one
     * before replacing it, and onDestroyView cancels whichever is current.
     */
    private var alertDialog: AlertDialog? = null
    lateinit var eventTracker: TopUpEventTracker

    /**
     * Non-null once a refund dialog was opened or found again after recreation; onResume skips the
     * card reload while it is set.
     */
    var refundDialog: RefundDialogFragment? = null

    /**
     * Icepick restores these fields in onCreate, but the argument reads that follow overwrite
     * canId, cardName, type, profileType and isNfcSim, and shouldRetap is recomputed from
     * syncState.
     */
    @State
    @JvmField
    var canId: String? = null

    @State
    @JvmField
    var cardName: String? = null

    @State
    @JvmField
    var type: String? = null

    @State
    @JvmField
    var profileType: String? = null

    @State
    @JvmField
    var isNfcSim: Boolean = false

    /**
     * Set once the troubleshooting result is shown; its restored value is handed to the presenter
     * module in onCreate.
     */
    @State
    @JvmField
    var isTopupDone: Boolean = false

    /**
     * Blocks the card reload in onResume; it is true when the screen opens with sync state 8 or
     * after showRetapState.
     */
    @State
    @JvmField
    var shouldRetap: Boolean = false

    /**
     * True while a card or SIM update panel is showing, false on every other panel, and returned
     * by onBackPressed.
     */
    @State
    @JvmField
    var updating: Boolean = false

    /**
     * Sync state from the launch arguments; it picks the countdown visibility and the first panel
     * or dialog in onCreateView.
     */
    private var syncState: Int = 0

    private var troubleshootingPending: Boolean = false

    /**
     * The first onResume only sets this; later resumes restart the trouble timer that onPause
     * disposed.
     */
    private var resumedOnce: Boolean = false

    /**
     * Empty when the arguments carry no start time or 0. Both refund paths call get() on it, so
     * they depend on a non-zero start time having been passed.
     */
    private var syncStartTime: Optional<Date>? = null

    private lateinit var presenter: TopUpToNFCContract.Presenter

    private lateinit var userProfileDataSource: UserProfileDataSource

    /**
     * Navigation bar height minus the scaled guide height, computed in onCreateView and used by
     * adjustCountdownMargin.
     */
    private var tapAreaHeightOffset: Int = 0

    companion object {
        /**
         * Sentinel for "no start time" when reading arg_sync_start_time.
         */
        private const val ZERO = 0L
        @JvmStatic
        private fun TopUpToNFCFragment.launchDeclarationActivity() {
            val canId = this.canId
            val type = this.type
            val activity = requireActivity() as TopUpToNFCActivity
            val intent = Intent(activity, DeclarationActivity::class.java)
            intent.putExtra("result_can", canId)
            intent.putExtra("result_type", type)
            activity.startActivityForResult(intent, 1)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fetched here, before onCreate, because markProfileStale and the show methods that call
        // it need it as soon as the presenter starts reporting.
        userProfileDataSource = (requireContext().applicationContext as TalriTixApplication).appComponent.userProfileDataSource()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the @State fields first, so that the argument reads below take precedence over
        // them.
        Icepick.restoreInstanceState(this, savedInstanceState)
        with(arguments!!) {
            canId = getString("arg_can_id")
            cardName = getString("arg_card_name")
            type = getString("arg_type")
            profileType = getString("arg_profile_type")
            isNfcSim = getBoolean("arg_nfc_sim")
            syncStartTime = getLong("arg_sync_start_time", ZERO)
                .let { if (it == ZERO) Optional.empty() else Optional.of(Date(it)) }
            syncState = getInt("arg_sync_state")

        }
        // Only sync state 8 starts the screen in retap mode; the flag is also passed to the
        // presenter module.
        shouldRetap = syncState == 8
        // Builds the injection graph, handing this view, the host activity, the card id and both
        // flags to the module. firebaseHelper() is called twice, so it is an open question whether
        // the tracker and the field share one instance.
        DaggerTopUpToNFCComponent.builder()
            .appComponent((requireContext().applicationContext as TalriTixApplication).appComponent)
            .topUpToNFCModule(
                TopUpToNFCModule(
                    this,
                    requireActivity() as TopUpToNFCActivity,
                    canId,
                    isTopupDone,
                    shouldRetap
                )
            )
            .build()
            .run {
                firebaseHelper = firebaseHelper()
                eventTracker = TopUpEventTracker(firebaseHelper())
                presenter = presenter()
                imageHelper()
            }
    }

    //region GENERAL
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val themedInflater = LayoutInflater.from(requireContext())
        val view = themedInflater.inflate(R.layout.fragment_ezlinkcards_topup_nfc, container, false)
        unbinder = ButterKnife.bind(this, view)
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        val context2 = requireContext()
        // Scales the guide's designed width to the screen width, e.g. 1080 px over a 360 px
        // dimension gives 3.
        val scale = context2.resources.displayMetrics.widthPixels / guide.resources.getDimension(R.dimen.tap_nfc_guide_view_width)
        // With that scale, a 200 px designed height becomes 600 px, and the offset below is the
        // navigation bar height minus those 600 px.
        val guideHeight = Math.round(resources.getDimension(R.dimen.tap_nfc_guide_view_height) * scale)
        tapAreaHeightOffset = UiUtils.getNavigationBarHeight(requireActivity()) - guideHeight

        tvCanId.text = CanUtils.getMaskedCanId(canId)
        tvCardName.text = cardName
        // A card name equal to "" hides the colon but keeps its space, so the row does not shift.
        tvColon.visibility = if (cardName == "") View.INVISIBLE else View.VISIBLE
        tvCanIdInError.text = CanUtils.getMaskedCanId(canId)
        tvCardNameInError.text = cardName
        scrollView.visibility = View.GONE
        scrollViewSuccess.visibility = View.GONE
        scrollViewSim.visibility = View.GONE

        // Built and cancellable here, but never shown; clickAddCardToMyAccount cancels it and
        // builds a fresh dialog that has the Add button.
        alertDialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.are_you_add_this_card_to_account)

            .setNegativeButton(R.string.cancel, null)
            .create()
        alertDialog?.setCanceledOnTouchOutside(false)

        updating = false
        // State 7 starts with the countdown hidden; every other state shows it.
        if (syncState == 7) {
            tvSyncCountdown!!.visibility = View.INVISIBLE
        } else {
            tvSyncCountdown!!.visibility = View.VISIBLE
        }

        // Profile type "Motoring" gets no banner; other profiles get the title, the link listener
        // and the description below.
        if ("Motoring" == profileType) {
            topupBannerView.visibility = View.GONE
        } else {
            topupBannerView.setOnLinkClickListener(this@TopUpToNFCFragment)
            topupBannerView.setTitleText(getString(R.string.top_up_without_syncing_card))
            val bannerDescription = getString(R.string.upgrade_to_simply_go_so)
            val boldWords = emptyArray<String>()
            val bannerContext = unwrapContext(topupBannerView.context)
            val spannable = SpannableStringBuilder(bannerDescription)
            // Render each of the given words in bold wherever it occurs in the description
            for (word in boldWords) {
                if (word.isNotEmpty() && word.trim() != "") {
                    val lowerDescription = bannerDescription.toLowerCase(Locale.US)
                    val lowerWord = word.toLowerCase(Locale.US)
                    val start = lowerDescription.indexOf(lowerWord)
                    val end = lowerWord.length + start
                    if (start >= 0 && end >= 0) {
                        val typeface = Typeface.createFromAsset(bannerContext.assets, "fonts/Montserrat-Bold.ttf")
                        spannable.setSpan(CustomTypefaceSpan(typeface, 0), start, end, 0)
                    }
                }
            }
            topupBannerView.tvTopupBannerDescription.text = spannable
        }

        (presenter as TopUpToNFCPresenter).startScanning()
        val nfcPresenter = presenter as TopUpToNFCPresenter
        val presenterView = nfcPresenter.view as TopUpToNFCFragment
        // A recreated page keeps its restored dialogs instead of opening them again, and onResume
        // still sees a restored refund dialog.
        if (savedInstanceState != null) {
            refundDialog = childFragmentManager.findFragmentByTag("RefundDialogFragment") as? RefundDialogFragment
        }
        // States 2, 5 and 6 show a zero countdown and a refund dialog that starts its own query.
        // States 3 and 4 open it with enter state 1 or 2 and no query. On recreation the dialogs
        // are not opened again, since the restored ones remain.
        when (syncState) {
            2 -> {
                presenterView.updateCountdownText(0)
                if (savedInstanceState == null) presenterView.showRefundDialog()
            }

            8 -> presenterView.showRetapState()
            // States 9 and 11 show the troubleshooting result only on a fresh start, and after
            // recreation they just hide the countdown. In both cases the card is refreshed.
            9, 11 -> {
                if (savedInstanceState == null) {
                    presenterView.showTroubleshootingResult(null)
                } else {
                    tvSyncCountdown?.visibility = View.INVISIBLE
                }
                nfcPresenter.refreshCard(nfcPresenter.cardId)
            }

            5, 6 -> {
                presenterView.updateCountdownText(0)
                if (savedInstanceState == null) presenterView.showRefundDialog()
            }

            3 -> {
                presenterView.updateCountdownText(0)
                if (savedInstanceState == null) presenterView.showRefundDialog(presenterView.canId, presenterView.syncStartTime!!.get(), 1)
            }

            4 -> {
                presenterView.updateCountdownText(0)
                if (savedInstanceState == null) presenterView.showRefundDialog(presenterView.canId, presenterView.syncStartTime!!.get(), 2)
            }
            else -> Unit
        }

        firebaseHelper!!.logScreenView(
            "TalriTix_Card_Top_Up_Tap_Card_Page", null
        )
        return view
    }

    /**
     * Stops the guide animation and disposes only the timer and status subscription that are still
     * live; onResume restarts the timer on later resumes.
     */
    override fun onPause() {
        super.onPause()
        guide.stopTransitions()
        val nfcPresenter = presenter as TopUpToNFCPresenter
        val troubleTimerDisposable = nfcPresenter.troubleTimer
        if (troubleTimerDisposable != null && !troubleTimerDisposable.isDisposed) {
            troubleTimerDisposable.dispose()
        }
        val searchDisposable = nfcPresenter.statusSubscriber
        if (searchDisposable != null && !searchDisposable.isDisposed) {
            searchDisposable.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        // Replays the guide from the stored NFC position each time the screen returns.
        guide.playStep((presenter as TopUpToNFCPresenter).userProfileDataSource.getNfcPosition())
        if (resumedOnce) {
            if (!troubleshootingPending) {
                (presenter as TopUpToNFCPresenter).startTroubleTimer()
            }
        } else {
            resumedOnce = true
        }
        // Reloads the card only when no refund dialog is up and no retap is pending. It takes the
        // first emission, ignores errors, and adds the disposable to the presenter's
        // subscriptions.
        if (refundDialog == null && !shouldRetap) {
            val nfcPresenter = presenter as TopUpToNFCPresenter
            val disposable = nfcPresenter.dataSource.getCard(nfcPresenter.cardId)
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ card -> nfcPresenter.onCardLoaded(card) }, { })
            nfcPresenter.subscriptions.add(disposable)
        }
    }

    /**
     * Cancels the dialog before the views go, and unsubscribes the presenter before super so that
     * it stops calling into views that are about to be unbound.
     */
    override fun onDestroyView() {
        alertDialog?.cancel()
        alertDialog = null
        (presenter as TopUpToNFCPresenter).unsubscribe()
        super.onDestroyView()
        unbinder?.unbind()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    /**
     * Returns the updating flag, which is true only while an update panel is showing.
     */
    override fun onBackPressed() = updating

    @OnClick(R.id.go_to_troubleshooting_page)
    fun goToTroubleShootingPage() {
        firebaseHelper!!.logSimpleEvent("NFC_sync_troubleshooting")
        // A stored NFC position of -1 counts as not found for the troubleshooting screen.
        val isNfcPositionFound = (presenter as TopUpToNFCPresenter).userProfileDataSource.getNfcPosition() != -1
        val intent = Intent(requireContext(), TopUpToNFCTroubleShootingActivity::class.java)
        intent.putExtra("ARG_IS_NFC_POSITION_FOUND", isNfcPositionFound)
        // Request code 10001 is the one onActivityResult matches.
        startActivityForResult(intent, 10001)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result from the troubleshooting screen clears the pending flag, whatever the result
        // code.
        if (requestCode == 10001) {
            troubleshootingPending = false
        }
    }
    //endregion

    //region TAPPING
    /**
     * Show "Tap your EZ-link card to top up" message.
     *
     */
    fun showTapReadyState() {
        Bundle().let { eventParams ->
            eventParams.putBoolean("isNFCSim", isNfcSim)
            firebaseHelper!!.logEventWithBundle(eventParams, "top_up_tap_talritix_card_page_view")
        }
        adjustCountdownMargin()
        scrollView.visibility = View.VISIBLE
        scrollViewSuccess.visibility = View.GONE
        scrollViewSim.visibility = View.GONE
        layoutUpdating.visibility = View.GONE
        showDescription(R.string.tap_nfc_description_without_link, false)
        centerMsg.visibility = View.GONE
        troubleshootingPending = false
        // Starts the trouble timer only while resumed, because onPause disposes it and onResume
        // restarts it.
        if (isResumed) {
            (presenter as TopUpToNFCPresenter).startTroubleTimer()
        }
        updating = false
    }

    fun showRetapState() {
        firebaseHelper!!.logSimpleEvent("NFC_sync_retap")
        adjustCountdownMargin()
        scrollView.visibility = View.VISIBLE
        scrollViewSuccess.visibility = View.GONE
        scrollViewSim.visibility = View.GONE
        layoutUpdating.visibility = View.GONE
        showDescription(R.string.tap_nfc_description_without_link, true)
        centerMsg.visibility = View.GONE
        tvSyncCountdown!!.visibility = View.INVISIBLE
        val lp = scrollView.layoutParams as FrameLayout.LayoutParams
        // Drops the scroll view's bottom margin to 0 and keeps the other margins. The wrong-card
        // and updating panels do the same.
        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, 0)
        updating = false
        // Stops onResume from reloading the card while the user is asked to tap again.
        shouldRetap = true
    }

    /**
     * Show "You can only top up the following card" message.
     *
     */
    fun showWrongCardState() {
        // A wrong card marks the profile for refresh before the error panel is shown.
        markProfileStale()
        eventTracker.firebaseHelper.logSimpleEvent("nfc_tu_wrong_card")
        adjustCountdownMargin()
        scrollView.visibility = View.VISIBLE
        scrollViewSuccess.visibility = View.GONE
        scrollViewSim.visibility = View.GONE
        layoutUpdating.visibility = View.GONE
        showDescription(R.string.you_can_only_top_up_following_card, true)
        setHavingTroubleVisible(false)
        tvCardNameInError.visibility = View.VISIBLE
        tvCanIdInError.visibility = View.VISIBLE
        // Hides the NFC settings button while the card-mismatch message and the masked card
        // details are shown.
        btnOpenNFC.visibility = View.GONE
        centerMsg.visibility = View.VISIBLE
        val lp = scrollView.layoutParams as FrameLayout.LayoutParams
        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, 0)
        updating = false
    }

    fun showDescription(stringResId: Int, showRedText: Boolean) {
        // Red text marks an error prompt such as a retap or a wrong card; black text is the plain
        // tap prompt.
        val colorResId = if (showRedText) R.color.talritix_red_transparent_50 else R.color.talritix_black
        with(description) {
            setTextColor(this@TopUpToNFCFragment.resources.getColor(colorResId))
            setText(stringResId)
            visibility = View.VISIBLE
        }
    }

    override fun onLinkClicked() {
        firebaseHelper!!.logSimpleEvent("show_me_how_add_card")
        val intent = Intent(requireContext(), WebViewActivity::class.java)
        intent.putExtra("args_title", getString(R.string.how_to_upgrade_simplygo_page_title))
        intent.putExtra("args_url", "https://www.youtube.com/watch?v=CuDc9L4yQAM")
        requireContext().startActivity(intent)
    }

    @OnClick(R.id.add_card_to_my_account)
    fun clickAddCardToMyAccount() {
        // Cancels the dialog tracked in the field before replacing it, so onDestroyView only ever
        // has one dialog to cancel.
        alertDialog?.cancel()
        alertDialog = AlertDialog.Builder(requireContext())
            .setPositiveButton(R.string.add) { _, _ -> launchDeclarationActivity() }
            .setNegativeButton(R.string.cancel, null)
            .setMessage(R.string.are_you_add_this_card_to_account)
            .create()
            .also {
                it.setCanceledOnTouchOutside(false)
                it.show()
            }
    }

    fun showSimUpdating() {
        adjustCountdownMargin()
        scrollView.visibility = View.GONE
        scrollViewSuccess.visibility = View.GONE
        scrollViewSim.visibility = View.VISIBLE
        tvSimOpenNFCTip.visibility = View.VISIBLE
        tvSimOpenNFCTip.setText(R.string.updating_balance)
        tvSimOpenNFCTip.setTextColor(ContextCompat.getColor(requireContext(), R.color.talritix_black))
        progressBarSim.visibility = View.VISIBLE
        btnSimRetry.visibility = View.GONE
        setOpenNfcOuterVisible(false)
        // The SIM update in progress makes onBackPressed return true until showSimUpdateFailed or
        // another panel resets the flag.
        updating = true
    }

    fun showSimUpdateFailed() {
        // A failed SIM update marks the profile for refresh, hides the progress bar and shows the
        // retry button that calls startNfcTopUp.
        markProfileStale()
        scrollView.visibility = View.GONE
        scrollViewSuccess.visibility = View.GONE
        scrollViewSim.visibility = View.VISIBLE
        tvSimOpenNFCTip.visibility = View.VISIBLE
        tvSimOpenNFCTip.setText(R.string.update_failed_with_emoji)
        tvSimOpenNFCTip.setTextColor(ContextCompat.getColor(requireContext(), R.color.talritix_dark_red))
        progressBarSim.visibility = View.GONE
        btnSimRetry.visibility = View.VISIBLE
        setOpenNfcOuterVisible(false)
        updating = false
    }

    fun showUpdatingState() {
        adjustCountdownMargin()
        scrollView.visibility = View.VISIBLE
        scrollViewSuccess.visibility = View.GONE
        scrollViewSim.visibility = View.GONE
        layoutUpdating.visibility = View.VISIBLE
        description.visibility = View.GONE
        setHavingTroubleVisible(false)
        centerMsg.visibility = View.GONE
        val lp = scrollView.layoutParams as FrameLayout.LayoutParams
        lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, 0)
        updating = true
    }

    fun setOpenNfcOuterVisible(visible: Boolean) {
        btnOpenNFCOuter.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setHavingTroubleVisible(visible: Boolean) {
        // Logs an event each time the hint is shown, but not when it is hidden.
        if (visible) {
            eventTracker.firebaseHelper.logSimpleEvent("nfc_tu_having_issues_detecting")
        }
        // Uses INVISIBLE rather than GONE, so the hint keeps its space and the layout does not
        // jump.
        havingTroubleTextView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Both the inner and the outer NFC buttons open the system NFC settings.
     */
    @OnClick(R.id.btn_open_nfc, R.id.btn_open_nfc_outer)
    fun openNFC() {
        startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
    }

    @OnClick(R.id.sim_retry)
    fun retrySimUpdate() {
        (presenter as TopUpToNFCPresenter).startNfcTopUp()
    }
    //endregion

    //region REFUND
    /**
     * Show "Checking your top up status" dialog.
     *
     */
    fun showRefundDialog() {
        firebaseHelper!!.logSimpleEvent("NFC_sync_refund")
        val canId = this.canId
        // Needs a start time; the query starts at once (EXTRA_SHOULD_START_QUERY true) with enter
        // state 0.
        val startTime = syncStartTime!!.get()
        val refundDialogFragment = RefundDialogFragment()
        val args = Bundle()
        args.putString("EXTRA_CAN", canId)
        args.putLong("EXTRA_START_TIME", startTime.time)
        args.putInt("EXTRA_ENTER_STATE", 0)
        args.putBoolean("EXTRA_SHOULD_START_QUERY", true)
        refundDialogFragment.arguments = args
        // Kept so onResume skips the card reload; the tag matches the lookup done after recreation
        // in onCreateView.
        refundDialog = refundDialogFragment
        refundDialogFragment.show(childFragmentManager, "RefundDialogFragment")
    }

    /**
     * Show "Checking your top up status" dialog.
     *
     */
    fun showRefundDialog(cardId: String?, startTime: Date, status: Int) {

        val refundDialogFragment = RefundDialogFragment()
        val args = Bundle()
        args.putString("EXTRA_CAN", cardId)
        args.putLong("EXTRA_START_TIME", startTime.time)
        // The caller supplies the enter state (1 or 2 from onCreateView), and the dialog is told
        // not to start its own query.
        args.putInt("EXTRA_ENTER_STATE", status)
        args.putBoolean("EXTRA_SHOULD_START_QUERY", false)
        refundDialogFragment.arguments = args
        refundDialog = refundDialogFragment
        refundDialogFragment.show(childFragmentManager, "RefundDialogFragment")
    }
    //endregion

    //region REBATE
    fun showRebateDialog() {
        val activity = requireActivity()
        val dialogView = LayoutInflater.from(activity)
            .inflate(R.layout.top_up_rebate_dialog, null)
        val ivCheck = dialogView.findViewById<TextView>(R.id.check_tv)
        // A local dialog that shadows the field, so onDestroyView does not cancel it. Its check
        // button closes it and finishes the host activity.
        val alertDialog = AlertDialog.Builder(activity)
            .setView(dialogView)
            .create()
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        ivCheck.setOnClickListener {
            alertDialog.dismiss()
            activity.finish()
        }
        alertDialog.show()
    }
    //endregion

    //region TROUBLESHOOTING
    fun showTroubleshootingResult(dateString: String?) {
        // Marks the top-up as done and hides the countdown before the dialog opens.
        isTopupDone = true
        tvSyncCountdown?.visibility = View.INVISIBLE
        val args = Bundle()
        args.putInt("EXTRA_RESULT_TYPE", 1)
        args.putString("EXTRA_DATE", dateString)
        val dialog = TroubleshootingResultDialogFragment()
        dialog.arguments = args
        // Shown through the fragment's own manager with result type 1, unlike the refund dialogs,
        // which use the child manager.
        dialog.show(requireFragmentManager(), "TroubleshootingResultDialogFragmentUnknown")
    }
    //endregion

    //region UTILS
    fun markProfileStale() {
        userProfileDataSource.setShouldRefreshProfile(true)
    }

    fun adjustCountdownMargin() {
        // Captures the countdown's current top margin before layout; it becomes part of the new
        // margin.
        val lp = tvSyncCountdown!!.layoutParams as LinearLayout.LayoutParams
        val topMargin = lp.topMargin

        tapStatusRegion.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val statusRegionHeight = tapStatusRegion.height
                    // Waits for the first layout pass in which the region has a height, then
                    // removes itself so it runs only once.
                    if (statusRegionHeight > 0) {
                        tapStatusRegion.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val minSpace = Math.round(resources.getDimension(R.dimen.tap_nfc_min_space_in_status_region))
                        // For example, an offset of 400 minus a region height of 300 plus a top
                        // margin of 20 gives 120. Any result below the minimum dimension is raised
                        // to that minimum.
                        val extraSpace = tapAreaHeightOffset - statusRegionHeight + topMargin
                        val marginTop = if (extraSpace < minSpace) minSpace else extraSpace
                        lp.setMargins(0, marginTop, 0, 0)
                        tvSyncCountdown!!.requestLayout()
                    }
                }
            })
    }

    fun updateCountdownText(totalSeconds: Int) {
        // Makes the countdown visible again even if a state such as 7 had hidden it.
        if (tvSyncCountdown!!.visibility != View.VISIBLE) {
            tvSyncCountdown!!.visibility = View.VISIBLE
        }
        // Formats the seconds as mm:ss in GMT so the local time zone does not shift the Date; 75
        // gives "01:15".
        tvSyncCountdown!!.text = resources.getString(R.string.tap_sync_countdown_hint,
            SimpleDateFormat("mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }
                .format(Date((totalSeconds * 1000L))))
    }
    //endregion

    /** The bottom sheet this screen sits in, when a host shows it inside one. */
    val sheetController: SheetController get() = SheetController(view)

    /** Collapses the hosting bottom sheet, once the success panel has been shown. */
    fun collapseBottomSheet() {
        // Each access builds a new controller that walks the view tree again. After onDestroyView
        // the view is null, no behavior is found and this line does nothing.
        sheetController.behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Drives the BottomSheetBehavior of the nearest view, from [root] up, laid out with one; on a
     * screen not inside a sheet there is none, getState is STATE_HIDDEN and the rest do nothing.
     */
    class SheetController(root: View?) {
        /**
         * Walks from root through each parent that is a View, keeping the first CoordinatorLayout
         * behavior that is a bottom sheet. A null root gives an empty sequence and so a null
         * behavior.
         */
        val behavior: BottomSheetBehavior<View>? = generateSequence(root) { it.parent as? View }
            .mapNotNull { (it.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<View> }
            .firstOrNull()

        fun getState(): Int = behavior?.state ?: BottomSheetBehavior.STATE_HIDDEN

        fun setDraggable(draggable: Boolean) {
            behavior?.isDraggable = draggable
        }

        /** Lets the user drag the sheet again, as it is before a top-up. */
        fun reset() = setDraggable(true)
    }
}
