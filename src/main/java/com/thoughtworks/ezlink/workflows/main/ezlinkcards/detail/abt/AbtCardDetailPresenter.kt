/*
 * Drives the ABT card detail screen: it loads the card, its transaction pages, its deferred refund
 * status and its auto top-up (ATU) status, and it starts removal, blocking, top-up and ATU
 * screens. Requests run on background threads, and results come back on the main thread to
 * callback classes that get this presenter and read or write its fields (cardEntity, atuStatus,
 * disposables, view). Several methods cast view to AbtCardDetailFragment, so the view passed in
 * must be that fragment. loadData is the entry point and ends by calling refreshCardDetail, which
 * also serves pull-to-refresh. The ATU status is fetched once and then reused until it is cleared.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.models.DeferredRefundStatus
import com.thoughtworks.ezlink.models.abt.AbtQuery
import com.thoughtworks.ezlink.models.abt.AbtTransaction
import com.thoughtworks.ezlink.models.abt.AbtTransactionsRequest
import com.thoughtworks.ezlink.models.atu.ATUStatus
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.card.RemoveCardRequest
import com.thoughtworks.ezlink.models.card.UserConsentRequest
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.dynamicToggle.FrontedFeatureTogglesManager
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.utils.schedulers.ExecutorHelper
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.AbtAtuPendingActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.AbtAtuTerminatedActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.activated.AbtAtuActivatedActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.SOFTopupActivity
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper

import com.alipay.iap.android.loglite.dialog2.LoadMoreStateUpdater
import com.alipay.iap.android.loglite.m6.RefundStatusAction
import com.alipay.iap.android.loglite.m6.CardDetailErrorAction
import icepick.State

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmField

import timber.log.Timber

/**
 * cardEntity may be null. Every request then gets a null CAN, because each one reads
 * cardEntity?.can. fromTopUp is read only in loadData.
 */
class AbtCardDetailPresenter(val accountUtil: AccountUtil,
                             val dataSource: DataSource,
                             val userProfileDataSource: UserProfileDataSource,
                             private val schedulerProvider: BaseSchedulerProvider,
                             val firebaseHelper: FirebaseHelper,
                             val kycHelper: KycHelper,
                             val view: AbtCardDetailContract.View,
                             var cardEntity: CardEntity?,
                             private val fromTopUp: Boolean) : AbtCardDetailContract.Presenter {
    /**
     * Shared with the callback classes, which add their own subscriptions here.
     * removeTemporaryCard clears it, which disposes everything that was added.
     */
    val disposables = CompositeDisposable()
    /**
     * Replaced with a fresh AbtQuery on each refresh, so paging starts again from the first page.
     */
    var query = AbtQuery()
    var transactions = ArrayList<AbtTransaction>()

    /**
     * Marked for Icepick state saving. It also works as a cache: autoTopUp fetches the status only
     * while this is null.
     */
    @JvmField @State
    var atuStatus: ATUStatus? = null

    @JvmField
    @State
    var deferredRefundStatus: String? = null

    /**
     * Clearing first cancels every tracked request before removal. firstOrError takes the card's
     * first emission only; if the stream completes without one, the mapper never runs and the
     * observer gets an error.
     */
    override fun removeTemporaryCard() {
        disposables.clear()
        dataSource.observeCardByCan(cardEntity?.can)
                .firstOrError()
                .flatMap(RemoveTemporaryCardMapper(this))
                .subscribeOn(Schedulers.from(ExecutorHelper.executor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RemoveTemporaryCardObserver(this))
    }

    /**
     * shouldSwipe goes to the data source, to the success action and to the observer, so all three
     * know whether this load came from a refresh.
     */
    fun fetchTransactionByPage(query: AbtQuery, shouldSwipe: Boolean) {
        dataSource.getAbtTransactions(cardEntity?.can, AbtTransactionsRequest(query), shouldSwipe)
                .doOnSuccess(TransactionsLoadedAction(shouldSwipe, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(TransactionsObserver(shouldSwipe, this))
    }


    fun refreshCardDetail() {
        // The transaction list and its refresh spinner are touched only while ABT transactions are
        // enabled.
        if (!FeatureToggleUtils.isAbtTransactionsDisabled()) {
            (view as AbtCardDetailFragment).binding.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutConstraintLayoutSwipeRefresh.isRefreshing = true
            query = AbtQuery()
            fetchTransactionByPage(query, true)
        }
        // The deferred refund status is requested even when transactions are disabled.
        getCardBlockingProgress(RefundStatusAction(this, 0), RefundStatusAction(this, 1))

        dataSource.fetchCardDetail(cardEntity?.can, "ABT", true).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(RefreshCardDetailObserver(this))

    }

    /**
     * The status bar theme is switched on before the request, and the two callback wrappers
     * receive the presenter along with the given actions. The subscription is tracked, so clearing
     * disposables cancels it.
     */
    fun getCardBlockingProgress(success: Action1<in DeferredRefundStatus>, error: Action1<in Throwable>) {
        view.setStatusBarTheme(true)
        val disposable = dataSource.getDeferredRefundStatus(cardEntity?.can)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CardBlockingProgressCallback(this, success),
                        CardBlockingErrorCallback(this, error))
        disposables.add(disposable)
    }


    override fun loadData() {
        // A screen reached from a top-up opens the edit-card-name dialog first.
        if (fromTopUp) view.showEditCardNameDialog(cardEntity?.can, true)
        val fin = accountUtil.buildUserEntity().nricOrFin
        // Elvis binds tighter than &&, so a null card or null isNormal counts as false, and the
        // notice shows only when the user's flag and a normal card are both present.
        val isShow = userProfileDataSource.isShowBalanceDelayNotice(fin)
                && cardEntity?.isNormal ?: false
        (view as AbtCardDetailFragment).binding.cardOperationMore.visibility = if (isShow) View.VISIBLE else View.GONE
        getCardBlockingProgress(RefundStatusAction(this, 0), RefundStatusAction(this, 1))

        // Load more is shown only when the toggle is on, a profile exists and that profile is
        // complete; every other case hides it.
        if (FeatureToggleUtils.isLoadMoreToggleEnabled()) {
            if (userProfileDataSource.hasUserProfile()) {
                view.setLoadMoreVisible(!userProfileDataSource.isProfileIncomplete())
            } else {
                view.setLoadMoreVisible(false)
            }
        } else {
            view.setLoadMoreVisible(false)
        }
        // The single card lookup becomes a stream of updates through CardRelationToCardMapper,
        // which gets the same CAN.
        dataSource.getCardByCan(cardEntity?.can)
                .flatMapObservable(CardRelationToCardMapper(this, cardEntity?.can))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ObserveCardObserver(this))
        // Runs last. Since refreshCardDetail also calls getCardBlockingProgress, one loadData
        // requests the deferred refund status twice.
        refreshCardDetail()
    }


    /**
     * Unsupported cards, and cards whose statusCategory is not "normal", only get their status
     * visibility updated. A null card or category fails the equals check and takes this early
     * return.
     */
    fun autoTopUp(isAutoTopUpSupport: Boolean) {
        if (!isAutoTopUpSupport || !"normal".equals(cardEntity?.statusCategory)) {
            view.updateCardStatusVisibility(isAutoTopUpSupport)
            return
        }

        // The first call fetches and caches the status and then opens the screen. Later calls
        // reuse the cache without a request.
        if (atuStatus == null) {
            view.setStatusBarTheme(true)
            dataSource.getAtuStatus(cardEntity?.can)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseSingleObserver<ATUStatus>() {
                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                        }

                        override fun onSuccess(atuStatus: ATUStatus) {
                            view.setStatusBarTheme(false)
                            this@AbtCardDetailPresenter.atuStatus = atuStatus
                            openAtuScreen()
                        }

                        override fun handleError(e: Throwable) {
                            view.setStatusBarTheme(false)
                            ErrorUtils.handleErrorWithCallbacks(e, CardDetailErrorAction(this@AbtCardDetailPresenter, 0), true)
                        }
                    })
        } else {
            openAtuScreen()
        }
    }

    fun openTopUp() {
        cardEntity?.let {
            SOFTopupActivity.start((view as AbtCardDetailFragment).requireActivity(), it)
        }
    }

    /**
     * Checks run in order: activated, then pending or suspended, then limited. A null status makes
     * every "== true" test false, so it falls through to the KYC check. The activated screen gets
     * the card and the status as extras and returns a result for request code 1000.
     */
    fun openAtuScreen() {
        val fragment = view as AbtCardDetailFragment
        if (atuStatus?.isActivated() == true) {
            val intent = Intent(fragment.context, AbtAtuActivatedActivity::class.java)
            intent.putExtra("arg_card_entity", cardEntity)
            intent.putExtra("arg_atu_status", atuStatus)
            fragment.startActivityForResult(intent, 1000)
        } else {
            if (atuStatus?.isPendingActivation() == true || atuStatus?.isSuspend() == true) {
                fragment.startActivity(Intent(fragment.context, AbtAtuPendingActivity::class.java))
            } else if (atuStatus?.isLimited() == true) {
                fragment.startActivity(Intent(fragment.context, AbtAtuTerminatedActivity::class.java))
            } else {
                view.setStatusBarTheme(true)
                kycHelper.checkKycStatus(AbtKycStatusCallback(this))
            }
        }
    }

    /**
     * With a null context, no toggles are fetched and action is never called. A fetch error is
     * treated as disabled. If the filter drops the value, action is not called either.
     */
    fun getAbtAtuToggle(context: Context?, action: AbtCardDetailActions) {
        // observeOn comes before filter and map, so AbtAtuHasDataMapper and AbtAtuDataMapper run
        // on the main thread.
        val observer = context?.let {
            FrontedFeatureTogglesManager.getInstance(it)
                    .fetchToggles()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(AbtAtuHasDataMapper)
                    .map(AbtAtuDataMapper)
                    .subscribe(AbtAtuToggleCallback(action), AbtAtuToggleErrorCallback(action))
        }
        observer?.let {
            disposables.add(it)
        }
    }

    fun removeUnBlockedCard(model: AbtCardDetailViewModel, owner: LifecycleOwner) {
        // A null card sends an empty CAN string with card type "ABT".
        val request = RemoveCardRequest(cardEntity?.can ?: "", "ABT")
        view.setStatusBarTheme(true)
        dataSource.removeCard(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RemoveUnBlockedCardObserver(owner, this, model))
    }

    /** Re-reads the ATU status: the card's flag is saved and the status badge and block item updated. */
    fun refreshAtuStatus() {
        // subscribeOn applies upstream and map comes before observeOn, so AtuStatusMapper runs on
        // the io thread. Only the consumers run on the main thread.
        disposables.add(dataSource.getAtuStatus(cardEntity?.can)
                .map(AtuStatusMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AtuStatusConsumer(this), AtuStatusErrorConsumer))
    }

    /** Asks the server whether this card may be blocked; CheckBlockEligibilityObserver acts on the answer. */
    fun checkBlockEligibility() {
        dataSource.checkAbtBlockEligibility(cardEntity?.can)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CheckBlockEligibilityObserver(this))
    }

    /** Each load-more tap shows the spinner and fetches the next page. */
    fun registerLoadMoreClick(events: Observable<Any>?) {
        // Null events subscribe nothing. The returned subscription is not added to disposables, so
        // clearing them does not stop these clicks.
        events?.subscribe(RegisterLoadMoreClickObserver(this))
    }

    /** Sends the user's transit-history consent choice; a failure shows the server's error. */
    fun updateConsent(request: UserConsentRequest) {
        // Success needs no UI action. Only the error path is handled.
        disposables.add(dataSource.updateUserConsent(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { ErrorUtils.handleErrorWithCallbacks(it, CardDetailErrorAction(this, 0), true) }))
    }

    /**
     * Static so that callback classes holding only the presenter can end loading for it.
     */
    companion object {
        // Stops the loading and pull-to-refresh indicators and resets the load-more state.
        @JvmStatic
        fun hideLoading(presenter: AbtCardDetailPresenter) {
            val fragment = presenter.view as AbtCardDetailFragment
            fragment.setStatusBarTheme(false)
            fragment.binding.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutConstraintLayoutSwipeRefresh.isRefreshing = false
            // Only this path touches the load-more adapter, and a missing adapter is skipped. The
            // state update is posted to the list's message queue instead of running at once.
            if (!FeatureToggleUtils.isAbtTransactionsDisabled()) {
                val adapter = fragment.loadMoreAdapter
                if (adapter != null) {
                    adapter.recyclerView.post(LoadMoreStateUpdater(adapter, 0))
                }
            }
        }
    }
}
