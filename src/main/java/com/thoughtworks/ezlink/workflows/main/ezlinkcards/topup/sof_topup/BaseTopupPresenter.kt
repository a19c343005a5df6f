/*
 * Drives a top-up screen for one card. It loads the card, the top-up fee options and the sources
 * of funds, keeps the chosen amount and source, and builds the requests and records for card or
 * PayLah payments. start shows the card, from the cached field or fetched by canId, and then calls
 * loadTopUpData. loadTopUpData zips the fee and source-of-funds streams and, on success, reveals
 * the content page and subscribes to card updates. showFees and selectSof share the amount and
 * sofSourceManager state, and both recompute whether paying is allowed. queryPaylahResult runs one
 * PayLah enquiry at a time, retrying it, and updates the shown balance.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.base.rxjava.BaseObserver
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.base.rxjava.RetryWithDelay
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.models.family.FamilyGroupTopup
import com.thoughtworks.ezlink.models.payment.PaylahCheckoutRequest
import com.thoughtworks.ezlink.models.payment.PaylahEnqueryRequest
import com.thoughtworks.ezlink.models.payment.PaylahEnquiryResponse
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.models.sof.SOFFilter
import com.thoughtworks.ezlink.models.topup.TopUpFeesResponse
import com.thoughtworks.ezlink.models.topup.TopUpRecord
import com.thoughtworks.ezlink.models.topup.TopUpRequest
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofSelectorFragment
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofSelectorOption
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofSourceManger
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper
import com.thoughtworks.ezlink.workflows.main.stripe.StripeErrorMessageHelper
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.PayLahException
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.QuerySyncStatusFailureException
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Subclasses supply the source list, card type, PayLah redirect and enquiry steps. The view must
 * be a BaseTopupFragment, since most methods cast it to one. canId identifies the card in every
 * request and record built here.
 */
abstract class BaseTopupPresenter(
    @JvmField val view: BaseTopupContract.View,
    @JvmField val dataSource: DataSource,
    @JvmField val schedulerProvider: BaseSchedulerProvider,
    @JvmField val accountUtil: AccountUtil,
    @JvmField val userProfileDataSource: UserProfileDataSource,
    @JvmField val canId: String,
    @JvmField val firebaseHelper: FirebaseHelper,
    @JvmField val sofHelper: SOFHelper
) : BaseTopupContract.Presenter {

    /**
     * Cached card; when set, start skips the fetch. queryPaylahResult needs it non-null and throws
     * a NullPointerException otherwise.
     */
    @JvmField
    var card: CardEntity? = null
    /**
     * When non-null, it is copied into enquiry and top-up requests, and a successful enquiry logs
     * a family-group analytics event.
     */
    @JvmField
    var familyGroupTopup: FamilyGroupTopup? = null
    @JvmField
    var eWallet: EWalletEntity? = null
    @JvmField
    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * When set, loadTopUpData uses these fees instead of requesting them from dataSource.
     */
    @JvmField
    var presetFees: List<TopUpFeesResponse>? = null
    /**
     * Set when an enquiry starts and cleared on error or after a successful balance update; while
     * true, queryPaylahResult returns at once.
     */
    @JvmField
    var enquiring = false

    @JvmField
    val sofSourceManager: SofSourceManger = SofSourceManger()
    /**
     * Checked when an enquiry succeeds: if true, a failure message is shown and the card is left
     * unchanged.
     */
    @JvmField
    var topUpFailed = false
    /**
     * Chosen denomination times 100, for example 20 gives 2000. The value -1 means nothing is
     * chosen, which keeps the pay button disabled because paying needs amount > 0.
     */
    @JvmField
    var amount = -1

    override fun onCanIdChanged(canId: String) {}

    /**
     * loadTopUpData runs on both branches without waiting for the card fetch to finish.
     */
    override fun start() {
        val currentCard = card
        if (currentCard != null) {
            view.showCard(currentCard)
        } else {
            dataSource.getCard(canId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(object : BaseObserver<CardEntity>() {
                    override fun onNext(entity: CardEntity) {
                        card = entity
                        view.showCard(entity)
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                })
        }
        loadTopUpData()
    }

    override fun detach() {
        Timber.d("detach called")
        // Clearing first disposes pending loads and enquiries. The task scheduled next is added to
        // the cleared composite, so it is still tracked.
        disposables.clear()
        Single.just(1)
            .doOnSuccess(TopupConsumer(this, 0))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                com.alipay.iap.android.loglite.m7.c(3),
                com.alipay.iap.android.loglite.m7.c(4)
            )
            .let {
                disposables.add(it)
            }
        StripeErrorMessageHelper.reset()
    }

    override fun showSofSelector() {
        val sofList = sofSourceManager.allSofs
        // Using the fragment's childFragmentManager ties the selector dialog to this top-up
        // fragment.
        val fragment: Fragment = view as BaseTopupFragment
        SofSelectorFragment.newInstance(
            SofSelectorOption(
                0,
                sofList,
                false
            )
        ).show(fragment.childFragmentManager, null)
    }

    override fun onPause() {}

    fun loadTopUpData() {
        // Preset fees are wrapped in a Single so both cases flow through the same chain.
        val feeSingle =
            presetFees?.let { Single.just(it) } ?: dataSource.getTopupFees(canId)

        val feeObs = feeSingle
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doOnSuccess(TopupConsumer(this, 4))

        // Combines the subclass's source list with the non-expired sources fetched without DDA;
        // both must succeed for the zip to emit.
        val sofObs = Single.zip(
            getSofSingle(),
            dataSource.getSofs(
                SOFFilter.Builder()
                    .withExpiredType("NONEXPIRED")
                    .needDda(false)
                    .build()
            ).map(TopupMapFunction(this, 2)),
            com.alipay.iap.android.loglite.m7.c(7)
        )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doOnSuccess(TopupConsumer(this, 5))

        // Emits only after both the fee stream and the source stream succeed. An error in either
        // one skips onSuccess and goes to handleError.
        Single.zip(
            feeObs,
            sofObs,
            com.alipay.iap.android.loglite.m7.c(6)
        )
            .observeOn(schedulerProvider.ui())
            .doOnSubscribe(TopupConsumer(this, 3))
            .subscribe(object : BaseSingleObserver<Any>() {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                // After the first load, it hides the retry page and starts observing the card, so
                // later changes keep reaching the screen; that subscription outlives this Single.
                override fun onSuccess(result: Any) {
                    val fragment = view as BaseTopupFragment
                    fragment.hideProgress()
                    fragment.contentPage.isVisible = true
                    fragment.retryPage.isVisible = false
                    dataSource.observeCard(canId)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(TopupConsumer(this@BaseTopupPresenter, 7))
                        .let {
                            disposables.add(it)
                        }
                }

                override fun handleError(e: Throwable?) {
                    (view as BaseTopupFragment).hideProgress()
                    // Errors are passed to ErrorUtils together with a PayLahRetryHandler bound to
                    // the view.
                    ErrorUtils.handleErrorWithCallbacks(
                        e,
                        PayLahRetryHandler(view),
                        true
                    )
                }
            })
    }

    abstract fun getSofSingle(): Single<List<SofModel?>?>

    abstract fun showSofList(topUpFeesResponses: List<TopUpFeesResponse>)

    /**
     * A custom, enabled fee makes the amount field editable, focused and empty for user input. Any
     * other fee locks the field, hides the keyboard and fills it with denomination plus
     * convenienceFee, formatted by fee_tmpl_without_dollar.
     */
    fun showFees(fee: TopUpFeesResponse) {
        amount = (fee.denomination * 100)
        val editable = fee.isCustomAmount && !fee.isDisable
        val fragment = view as BaseTopupFragment
        if (editable) {
            fragment.totalAmountView.isEnabled = true
            fragment.totalAmountView.requestFocus()
            UiUtils.showSoftInputDelayed(fragment.requireContext(), fragment.totalAmountView)
        } else {
            fragment.totalAmountView.clearFocus()
            fragment.totalAmountView.isEnabled = false
            UiUtils.hideSoftInput(fragment.requireContext(), fragment.view)
        }
        // notifyDataSetChanged rebinds every row, so the old selection loses its mark and the new
        // one gains it.
        val adapter = fragment.amountAdapter
        adapter.selectedAmount = fee
        adapter.notifyDataSetChanged()
        if (editable) {
            fragment.totalAmountView.setText("")
        } else {
            fragment.totalAmountView.setText(
                fragment.getString(
                    R.string.fee_tmpl_without_dollar,
                    fee.denomination.plus(fee.convenienceFee)
                )
            )
        }
        // selectSof applies the same rule: paying needs a positive amount and a selected source of
        // funds.
        fragment.payButton.isEnabled = amount > 0 && sofSourceManager.selectedSof != null
    }

    /**
     * Builds the enquiry from the cached card and the record id. The first PaylahEnquiryFunction
     * maps the response into the card stream, and RetryWithDelay resubscribes on errors. Any error
     * that remains goes to the second PaylahEnquiryFunction, which supplies the Single to continue
     * with.
     */
    fun queryPaylahResult(record: TopUpRecord) {
        Timber.d("enquiryPaylahResult called")
        // Only one enquiry may run at a time
        if (enquiring) {
            return
        }
        // Set before subscribing, so a second call made while this one runs is ignored.
        enquiring = true
        val currentCard: CardEntity = card!!
        val request = PaylahEnqueryRequest()
        request.can = currentCard.can
        request.msgId = record.id
        request.cardType = currentCard.type
        if (familyGroupTopup != null) {
            request.familyGroupTopup = familyGroupTopup
        }
        dataSource.enquirePaylah(request)
            .subscribeOn(schedulerProvider.io())
            .doOnError(TopupConsumer(this, 6))
            .doOnDispose(com.alipay.iap.android.loglite.b1.EnquiryDisposedLogAction(1))
            .flatMap(com.alipay.iap.android.loglite.r6.PaylahEnquiryFunction(this, record, 0))
            .retryWhen(RetryWithDelay(TimeUnit.SECONDS))
            .onErrorResumeNext(com.alipay.iap.android.loglite.r6.PaylahEnquiryFunction(this, record, 1))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : BaseSingleObserver<CardEntity>() {
                // Progress is shown at subscription and hidden on both outcomes.
                override fun onSubscribe(d: Disposable) {
                    (view as BaseTopupFragment).showProgress()
                    disposables.add(d)
                }

                override fun handleError(e: Throwable?) {
                    (view as BaseTopupFragment).hideProgress()
                    enquiring = false
                    // A RemoteException shows the generic query-failure text, and a
                    // QuerySyncStatusFailureException shows the top-up failure message. A
                    // PayLahException whose code is not "0001" also reports a cancelled payment to
                    // the view. Every other error then shows its own message, or empty text when
                    // it has none.
                    if (e is RemoteException) {
                        (view as BaseTopupFragment).showNotificationError(view.context!!.getString(R.string.query_top_up_result_failure_message))
                    } else if (e is QuerySyncStatusFailureException) {
                        (view as BaseTopupFragment).showTopUpFailureMessage()
                    } else {
                        if (e is PayLahException && e.code != "0001") {
                            view.onPaymentCancelled()
                        }
                        (view as BaseTopupFragment).showNotificationError(e?.message ?: "")
                    }
                }

                // When topUpFailed is false, the returned card replaces the cache, its available
                // balance is shown, and enquiring is cleared so later enquiries are accepted.
                override fun onSuccess(cardEntity: CardEntity) {
                    (view as BaseTopupFragment).hideProgress()
                    if (topUpFailed) {
                        (view as BaseTopupFragment).showNotificationError(view.context!!.getString(R.string.query_top_up_result_failure_message))
                    } else {
                        card = cardEntity
                        view.showAvailableBalance(cardEntity.availableBalance)
                        if (familyGroupTopup != null) {
                            firebaseHelper.logSimpleEvent("family_group_hof_topup_member_card")
                        }
                        enquiring = false
                    }
                }
            })
    }

    abstract fun onPaylahRedirect(url: String)

    /**
     * Choosing the source that is already selected does nothing. Otherwise the manager is updated
     * and the fragment gets a fresh ArrayList copy of the visible sources.
     */
    fun selectSof(model: SofModel) {
        if (model == sofSourceManager.selectedSof) return
        sofSourceManager.selectSof(model)
        val fragment = view as BaseTopupFragment
        fragment.updateSofList(ArrayList(sofSourceManager.visibleSofs))
        fragment.payButton.isEnabled = amount > 0 && sofSourceManager.selectedSof != null
    }

    /**
     * The amount is sent as a string of the stored value, for example 2000 becomes "2000". With no
     * source selected, customerId and sofId are empty strings, and the user's NRIC/FIN and mobile
     * number come from accountUtil.
     */
    fun createTopUpRequest(stripeCardRegistered: Boolean): TopUpRequest {
        val sof: SOFEntity? = sofSourceManager.selectedSof?.sofEntity
        val topUpRequest = TopUpRequest()
        val userEntity: UserEntity = accountUtil.buildUserEntity()
        topUpRequest.can = canId
        topUpRequest.amount = amount.toString()
        topUpRequest.customerId = if (sof == null) "" else sof.stripeCustId
        topUpRequest.sofId = if (sof == null) "" else sof.sofId
        topUpRequest.nricOrFin = userEntity.nricOrFin
        topUpRequest.mobile = userEntity.mobileNumber
        topUpRequest.isCardRegistered = stripeCardRegistered
        topUpRequest.cardType = getCardType()
        familyGroupTopup?.let {
            topUpRequest.familyGroupTopup = it
        }
        return topUpRequest
    }

    abstract fun getCardType(): String

    abstract fun enquirePaylah(
        responseId: String,
        paylahEnquiryResponse: PaylahEnquiryResponse
    ): Single<CardEntity?>?

    abstract fun initStripe()

    /**
     * The return URL carries canId as a query parameter and ends with an empty msg_id parameter.
     */
    fun createPaylahCheckoutRequest(): PaylahCheckoutRequest {
        val paylahCheckoutRequest = PaylahCheckoutRequest()
        paylahCheckoutRequest.can = canId
        paylahCheckoutRequest.amount = amount.toString()
        paylahCheckoutRequest.nricOrFin = accountUtil.buildUserEntity().nricOrFin
        paylahCheckoutRequest.returnUrl = "talritix://payment.result.paylah/?can_id=$canId&msg_id="
        paylahCheckoutRequest.cardType = getCardType()
        return paylahCheckoutRequest
    }

    /**
     * Stripe and PayLah records differ only in sourceType. The id becomes the msgId when
     * queryPaylahResult runs on the record.
     */
    fun createStripeRecord(id: String): TopUpRecord {
        val entity = TopUpRecord()
        entity.id = id
        entity.can = canId
        entity.topUpType = "CARD"
        entity.sourceType = "STRIPE"
        return entity
    }

    fun createPaylahRecord(id: String): TopUpRecord {
        val entity = TopUpRecord()
        entity.id = id
        entity.can = canId
        entity.topUpType = "CARD"
        entity.sourceType = "PAYLAH"
        return entity
    }
}
