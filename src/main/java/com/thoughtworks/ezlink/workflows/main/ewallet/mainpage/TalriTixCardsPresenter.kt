/*
 * Builds the card page's rows from the cards, e-wallets and banners it holds and pushes them to
 * the view. start subscribes to the local card and e-wallet streams, then calls refreshAll, which
 * asks the server for the cards, the e-wallet info and the banners. Each answer updates a field
 * and re-renders the whole list. All subscriptions share one CompositeDisposable, so stop cancels
 * the streams, the refreshes and any tokenize request alike.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mainpage

import com.alipay.iap.android.loglite.ezlinkcards.TalriTixCardsPresenterAction
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.models.homeBanner.HomeBannerData
import com.thoughtworks.ezlink.models.kyc.KycStatusResponse
import com.thoughtworks.ezlink.models.payment.PbaTokenizeRequest
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsRecyclerViewAdapter.TalriTixItemWrapper
import com.thoughtworks.ezlink.workflows.main.kyc.CheckKycStatusCallback
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper
import com.thoughtworks.ezlink.workflows.main.kyc.KycOptions
import com.thoughtworks.ezlink.workflows.main.kyc.VerifyKycStatusCallback
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import timber.log.Timber

/**
 * Keeps the card list in step with the local store (cards and e-wallets in Room) and refreshes it
 * from the server; builds the rows the adapter shows.
 */
class TalriTixCardsPresenter(
    @JvmField val view: TalriTixCardsContract.View,
    @JvmField val dataSource: DataSource,
    @JvmField val userProfileDataSource: UserProfileDataSource,
    private val schedulerProvider: BaseSchedulerProvider,
    private val hasNfc: Boolean
) : TalriTixCardsContract.Presenter {

    /**
     * stop clears this disposable rather than disposing it, so a later start can add to it again.
     */
    private val disposables = CompositeDisposable()
    private var cards: List<CardEntity> = emptyList()
    private var wallets: List<EWalletEntity> = emptyList()
    private var banners: List<HomeBannerData> = emptyList()
    /**
     * loaded and loadFailed matter only when there are no cards. They decide between the retry
     * row, the empty tip, or nothing.
     */
    private var loadFailed = false
    private var loaded = false

    /** The server has said the user has no e-wallet; only then the set-up tile shows. */
    private var noWallet = false

    @JvmField
    var dialogShowing = false

    @JvmField
    var showPbaBanner = false

    @JvmField
    var hasRegisteredWallet = false

    override fun start() {
        // combineLatest waits until both local streams have emitted once. After that it fires on
        // each emission of either stream, storing both lists before the render.
        disposables.add(
            Observable.combineLatest(dataSource.observeCards(), dataSource.getEWallets(),
                BiFunction<List<CardEntity>, List<EWalletEntity>, Unit> { c, w ->
                    cards = c
                    wallets = w
                })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // This flag comes from the local wallets, unlike noWallet, which only the
                    // server's answer sets.
                    hasRegisteredWallet = wallets.isNotEmpty()
                    renderHome()
                }, { Timber.e(it) })
        )
        refreshAll()
    }

    override fun stop() {
        disposables.clear()
    }

    /** Re-reads the cards from the server (the local store then emits them), then the rest. */
    override fun refreshAll() {
        // On success, loadFailed is cleared, so an earlier retry row goes away. On failure, the
        // stored cards stay on screen and an empty list shows the retry row instead of the tip.
        // Either way the refresh spinner stops.
        disposables.add(
            dataSource.refreshCards()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    loaded = true
                    loadFailed = false
                    view.setRefreshing(false)
                    renderHome()
                }, { e ->
                    loadFailed = true
                    view.setRefreshing(false)
                    renderHome()
                    ErrorUtils.handleErrorWithCallbacks(e, TalriTixCardsPresenterAction(this, 0), true)
                })
        )
        // Started at once rather than after the cards answer, so the three server requests run
        // side by side.
        refreshHome()
    }

    /** The e-wallet tile and the home banners. */
    fun refreshHome() {
        // Each request re-renders on its own success. A failure is only logged, so the wallet tile
        // and banners keep what they showed.
        disposables.add(
            dataSource.getEWalletInfo()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // Until this answer arrives, an empty local wallet list shows no wallet
                    // section at all.
                    noWallet = !it.hasRegisteredWallet
                    renderHome()
                }, { Timber.e(it) })
        )
        disposables.add(
            dataSource.getHomeBannersData()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    banners = it
                    renderHome()
                }, { Timber.e(it) })
        )
    }

    /** Re-reads the user's profile from the server. */
    fun refreshUserProfile() {
        // The result is not used here, and an error is only logged.
        disposables.add(
            dataSource.getProfile()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ }, { Timber.e(it) })
        )
    }

    fun addCard() {
        view.navigateToAddCard()
    }

    /** Set by the fragment; its KYC launcher is registered under the home key in KycHelper.onCreate. */
    @JvmField
    var kycHelper: KycHelper? = null

    /** The payment code opens once the user's KYC is verified; otherwise KYC runs first, as on the e-wallet screen. */
    fun onAlipayClicked(kycOptions: KycOptions) {
        // Without a helper, the click does nothing.
        val helper = kycHelper ?: return
        helper.checkKycStatus(object : CheckKycStatusCallback {
            override fun onStatus(isKycVerified: Boolean) {
                // Both branches cast view to TalriTixCardsFragment, so this works only with that
                // view.
                if (isKycVerified) {
                    (view as TalriTixCardsFragment).openAlipay()
                } else {
                    // The callback is set before launch so the verification result reaches it. A
                    // user who ends up unverified stays on this page.
                    helper.callback = object : VerifyKycStatusCallback {
                        override fun onKycVerified(isVerified: Boolean) {
                            if (isVerified) (view as TalriTixCardsFragment).openAlipay()
                        }
                    }
                    helper.launch(kycOptions)
                }
            }

            override fun onError(e: Throwable) {
                // A failed status check goes to the shared error handling, the same way
                // refreshAll's failure does.
                ErrorUtils.handleErrorWithCallbacks(e, TalriTixCardsPresenterAction(this@TalriTixCardsPresenter, 0), true)
            }
        })
    }

    /** The next queued home dialog; none is queued by the card list itself. */
    fun showNextDialog() {
        dialogShowing = false
    }

    fun renderHome() {
        view.showItems(buildItems())
    }

    fun buildItems(): List<TalriTixItemWrapper> {
        val items = ArrayList<TalriTixItemWrapper>()
        // The actions row always comes first. Express top-up needs NFC and its toggle, while
        // concession top-up shows only without NFC; for example, hasNfc false gives false and
        // true.
        items.add(TalriTixItemWrapper(TalriTixItemWrapper.T_MAIN_PAGE_HOME_ACTIONS).apply {
            showExpressTopUp = this@TalriTixCardsPresenter.hasNfc && FeatureToggleUtils.isExpressTopUpEnabled()
            showConcessionTopUp = !this@TalriTixCardsPresenter.hasNfc
        })
        // Each stored wallet gets one tile. With no wallets, a single empty tile appears only
        // after the server says there is none.
        if (wallets.isNotEmpty()) {
            items.add(TalriTixItemWrapper(TalriTixItemWrapper.T_MAIN_PAGE_SECTION_TITLE_CARD_WALLET))
            for (wallet in wallets) {
                items.add(TalriTixItemWrapper(TalriTixItemWrapper.T_EWALLET_CARD).apply {
                    eWalletEntity = wallet
                    showQrCode = FeatureToggleUtils.isAlipayEnabled()
                })
            }
        } else if (noWallet) {
            // No e-wallet: the wallet tile without one leads into its set-up (ewalletSetupAction).
            items.add(TalriTixItemWrapper(TalriTixItemWrapper.T_MAIN_PAGE_SECTION_TITLE_CARD_WALLET))
            items.add(TalriTixItemWrapper(TalriTixItemWrapper.T_EWALLET_CARD))
        }
        items.add(TalriTixItemWrapper(TalriTixItemWrapper.T_MAIN_PAGE_SECTION_TITLE_CARD_WALLET_OTHER))
        for (card in cards) {
            // Order matters here. A CBT card with profileType "Motoring" is caught before the
            // plain CBT case. Any non-CBT card whose type is not "CC" falls through to the SP
            // type.
            val type = when {
                card.isCbtCard && "Motoring" == card.profileType -> TalriTixItemWrapper.T_MOTORING_CARD
                card.isCbtCard -> TalriTixItemWrapper.T_CBT_CARD
                "CC" == card.type -> TalriTixItemWrapper.T_ABT_CC_CARD
                else -> TalriTixItemWrapper.T_ABT_SP_CARD
            }
            items.add(TalriTixItemWrapper(type).apply {
                cardEntity = card
                hasNfc = this@TalriTixCardsPresenter.hasNfc
            })
        }
        // loadFailed wins over loaded: a success followed by a failure, with no cards stored,
        // gives the retry row. Before the first answer neither flag is set, so nothing is added.
        if (cards.isEmpty()) {
            if (loadFailed) {
                items.add(TalriTixItemWrapper(TalriTixItemWrapper.T_RETRY))
            } else if (loaded) {
                items.add(TalriTixItemWrapper(TalriTixItemWrapper.T_EMPTY_TIP))
            }
        }
        TalriTixCardsRecyclerViewAdapter.appendBannerWrappers(items, ArrayList(banners))
        return items
    }

    companion object {
        /** Asks the server to tokenize the wallet's prepaid card; fails when there is no wallet. */
        @JvmStatic
        fun tryTokenizePbaCard(p: TalriTixCardsPresenter, wallet: EWalletEntity?, kyc: KycStatusResponse) {
            // A null wallet or a null id throws before any request is sent. A null name is
            // replaced by an empty string.
            val walletId = wallet?.ewalletId ?: throw IllegalStateException("no wallet")
            // The response is ignored and failures are logged. The request is held in p's
            // disposables, so stop cancels it.
            p.disposables.add(
                p.dataSource.tokenizePba(PbaTokenizeRequest(wallet.name ?: "", walletId))
                    .subscribeOn(p.schedulerProvider.io())
                    .observeOn(p.schedulerProvider.ui())
                    .subscribe({ }, { Timber.e(it) })
            )
        }
    }
}
