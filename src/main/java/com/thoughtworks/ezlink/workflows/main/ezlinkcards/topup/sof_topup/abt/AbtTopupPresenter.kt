/*
 * Runs the ABT card top-up screen's payment steps on top of the shared base presenter. A card
 * payment first fetches the card detail and the profile together. It then asks the server for a
 * mixed top-up, records the returned intent and confirms it through the Stripe helper. Finally it
 * polls the card detail until the balance differs from the one held in `card`. PayLah payments go
 * through a one-time checkout, then either a redirect that retrieves the payment intent and polls,
 * or an enquiry whose response code decides the outcome. The `card` and `familyGroupTopup` fields
 * choose between the family-group read and the own-card read, and `card` is also the baseline the
 * polling compares against.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import android.preference.PreferenceManager

import com.stripe.android.model.PaymentIntent
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.definitions.SofType
import com.thoughtworks.ezlink.definitions.StripeConfig
import com.thoughtworks.ezlink.models.card.CardDetailEntity
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.family.FamilyGroupTopup
import com.thoughtworks.ezlink.models.payment.PaylahCheckoutResponse
import com.thoughtworks.ezlink.models.payment.PaylahEnquiryResponse
import com.thoughtworks.ezlink.models.topup.TopUpFeesResponse
import com.thoughtworks.ezlink.models.topup.TopUpMixResponse
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupContract
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupPresenter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.PayLahException
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper
import com.thoughtworks.ezlink.workflows.main.stripe.StripeErrorMessageHelper

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.observers.DisposableSingleObserver

import java.util.ArrayList

import kotlin.math.abs

import timber.log.Timber

/**
 * Every constructor argument is handed to the base presenter unchanged; the only state this
 * subclass declares itself is the checkout flag.
 */
class AbtTopupPresenter(
        view: BaseTopupContract.View,
        dataSource: DataSource,
        schedulerProvider: BaseSchedulerProvider,
        accountUtil: AccountUtil,
        userProfileDataSource: UserProfileDataSource,
        canId: String,
        firebaseHelper: FirebaseHelper,
        sofHelper: SOFHelper,
) : BaseTopupPresenter(
        view, dataSource, schedulerProvider, accountUtil, userProfileDataSource, canId, firebaseHelper, sofHelper
) {
    /**
     * Both branches build the same chain up to Stripe confirmation. With the v1 toggle on, the
     * confirmed result's id is also used to fetch the payment intent status, and polling waits for
     * that call without reading its value.
     */
    override fun initStripe() {
        if (FeatureToggleUtils.isTopUpV1Enabled()) {
            // The zip fails as soon as either the card-detail read or the profile read fails; only
            // the request half of the pair is sent to topUpMix.
            Single.zip(getCardDetail(canId)
                    .map { cardDetail -> cardDetail.cardInfo }
                    .map { cardInfo -> createTopUpRequest(cardInfo) },
                    dataSource.getProfile(),
                    BiFunction { request, user -> Pair(request, user) })
                    .observeOn(schedulerProvider.io())
                    .flatMap { (request, user) -> dataSource.topUpMix(request) }
                    .doOnSuccess { paymentIntent -> logPaymentIntent(paymentIntent) }
                    .flatMap { paymentIntent -> sofHelper.confirmPayment(paymentIntent.secureTopUpResponse?.sourceId, paymentIntent.secureTopUpResponse?.clientSecret, StripeConfig.RETURN_URL) }
                    .flatMap { confirmResult -> dataSource.getStripePaymentIntentStatus(confirmResult.id) }
                    .flatMap { pollTopUpResultV0(canId) }
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribeWith(object : DisposableSingleObserver<CardEntity?>() {
                        override fun onSuccess(updatedCard: CardEntity) {
                            view.showTopUpResult(updatedCard)
                        }

                        // Any failure in the chain reaches this handler, including the
                        // IllegalStateException left after the poll runs out of retries.
                        override fun onError(throwable: Throwable) {
                            view.handleError(throwable)
                        }
                    }).let { disposables.add(it) }
        } else {
            // Without the v1 toggle, polling starts directly after confirmPayment succeeds, with
            // no status fetch in between.
            Single.zip(getCardDetail(canId)
                    .map { cardDetail -> cardDetail.cardInfo }
                    .map { cardInfo -> createTopUpRequest(cardInfo) },
                    dataSource.getProfile(),
                    BiFunction { request, user -> Pair(request, user) })
                    .observeOn(schedulerProvider.io())
                    .flatMap { (request, user) -> dataSource.topUpMix(request) }
                    .doOnSuccess { charge -> logPaymentIntent(charge) }
                    .flatMap { charge -> sofHelper.confirmPayment(charge.secureTopUpResponse?.sourceId, charge.secureTopUpResponse?.clientSecret, StripeConfig.RETURN_URL) }
                    .flatMap { pollTopUpResultV0(canId) }
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribeWith(object : DisposableSingleObserver<CardEntity?>() {
                        override fun onSuccess(updatedCard: CardEntity) {
                            view.showTopUpResult(updatedCard)
                        }

                        override fun onError(throwable: Throwable) {
                            view.handleError(throwable)
                        }
                    }).let { disposables.add(it) }
        }
    }

    // Set once a PayLah checkout has been started, so it is only started once
    @JvmField
    var check_out_started = false

    /**
     * Only the first call sends a checkout request. This class never sets the flag back to false,
     * so a second PayLah attempt on the same presenter returns here without doing anything.
     */
    override fun paylahCheckout() {
        if (!check_out_started) {
            check_out_started = true
        } else {
            return
        }
        StripeErrorMessageHelper.reset()
        val checkoutRequest = createPaylahCheckoutRequest()
        // The two branches send the same request and differ only in this: for the user's own card,
        // progress is hidden before PayLah opens, while for a family card it is left showing.
        if (familyGroupTopup != null) {
            dataSource.paylahCheckout(checkoutRequest)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribeWith(object : DisposableSingleObserver<PaylahCheckoutResponse>() {
                        override fun onSuccess(response: PaylahCheckoutResponse) {
                            view.openPaylah(response)
                        }

                        override fun onError(throwable: Throwable) {
                            view.handleError(throwable)
                        }
                    }).let { disposables.add(it) }
        } else {
            dataSource.paylahCheckout(checkoutRequest)
                    .doOnSuccess { view.hideProgress() }
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribeWith(object : DisposableSingleObserver<PaylahCheckoutResponse>() {
                        override fun onSuccess(response: PaylahCheckoutResponse) {
                            view.openPaylah(response)
                        }

                        override fun onError(throwable: Throwable) {
                            view.handleError(throwable)
                        }
                    }).let { disposables.add(it) }
        }
    }

    override fun setCardEntity(cardEntity: CardEntity?) {
        card = cardEntity
    }

    override fun setFamilyGroupTopup(familyGroupTopup: FamilyGroupTopup?) {
        this.familyGroupTopup = familyGroupTopup
    }

    /**
     * Picks which fee entry to show. For a negative balance it takes the first entry, in list
     * order, whose denomination exceeds the debt. For example, a balance of -3.5 with
     * denominations 2, 5, 10 shows 5. If no denomination exceeds the debt, nothing is shown. A
     * null card or balance also shows nothing.
     */
    override fun showSofList(topUpFeesResponses: List<TopUpFeesResponse>) {
        card?.availableBalance?.toFloat()?.let { balanceFloat ->
            if (balanceFloat < 0) {
                val minOffset = topUpFeesResponses.firstOrNull { topUpFee ->
                    return@firstOrNull topUpFee.denomination > abs(balanceFloat)
                } ?: return
                showFees(minOffset)
                return
            }
            // For a zero or positive balance the first entry is used, so an empty list throws
            // here.
            showFees(topUpFeesResponses[0])
        }
    }

    /**
     * The list holds PayLah only when the toggle is on, and is empty otherwise. The toggle is read
     * from default shared preferences, and the resource default applies when the key was never
     * stored.
     */
    override fun getSofSingle(): Single<List<SofModel?>?> {
        val featureToggleDataSource = FeatureToggleUtils.featureToggleDataSource
        val isPaylahAbtEntryEnabled = PreferenceManager.getDefaultSharedPreferences(featureToggleDataSource.context)
                .getBoolean("feature_toggle_key_paylah_abt_entry_enable",
                        featureToggleDataSource.getDefaultValue(R.bool.feature_toggle_key_paylah_abt_entry_enable))
        return Single.just<List<SofModel?>?>(ArrayList<SofModel>().apply {
            if (isPaylahAbtEntryEnabled) add(SofModel(SofType.PAYLAH))
        })
    }

    // Fetches the card detail, retrying up to 10 times while the top up is not reflected yet
    fun pollTopUpResultV0(can: String): Single<CardEntity?> {
        // A fetched balance equal to the one in `card` counts as not yet applied. If `card` is
        // null, only a null fetched balance matches. The retry predicate resubscribes up to 10
        // times, so there are at most 11 reads with no delay between them. Any other error type
        // passes straight through without a retry.
        return getCardDetail(can)
                .flatMap { cardDetail ->
                    if (cardDetail.cardInfo?.availableBalance == card?.availableBalance) {
                        Single.error<CardDetailEntity>(IllegalStateException("Top up still pending"))
                    } else {
                        Single.just(cardDetail)
                    }
                }
                .retry(10) { throwable -> throwable is IllegalStateException }
                .map { cardDetail -> cardDetail.cardInfo }
    }

    /**
     * Both branches mark the Stripe record authorised and then poll. The v1 branch marks it under
     * the secret passed in, then reads the card detail once more and keeps its cardInfo in `card`.
     * The v0 branch marks it under the retrieved intent's own client secret and keeps the non-null
     * polled card. Either way, `card` becomes the baseline for the next poll.
     */
    override fun onPaylahRedirect(clientSecret: String) {
        if (FeatureToggleUtils.isTopUpV1Enabled()) {
            // doOnSubscribe sits after the scheduler operators, so the loading indicator is shown
            // at subscription time, before any network work starts.
            disposables.add(sofHelper.retrievePaymentIntent(clientSecret)
                    .doOnSuccess { onPaylahRedirectStep1(clientSecret) }
                    .flatMap { pollTopUpResultV0(canId) }
                    .flatMap { if (familyGroupTopup != null) dataSource.getFamilyGroupCardDetail(canId, getCardType()) else dataSource.getCardDetail(canId, getCardType(), false) }
                    .doOnSuccess { cardDetail -> cardDetail.cardInfo?.let { card = it } }
                    .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                    .doOnSubscribe { showPayLahLoading("Pay Lah Top Up Process") }
                    .subscribe({ cardDetail ->
                        view.showTopUpResult(cardDetail.cardInfo)
                        dismissPayLahLoading()
                    }, { throwable ->
                        view.handleError(throwable)
                        // Loading is dismissed on failure too, so the indicator never stays up
                        // after an error.
                        dismissPayLahLoading()
                    })
            )
        } else {
            disposables.add(sofHelper.retrievePaymentIntent(clientSecret).doOnSuccess { paymentIntent: PaymentIntent ->
                dataSource.markTopUpRecordAuthorised(paymentIntent.clientSecret)
            }.flatMap { pollTopUpResultV0(canId) }
                    .doOnSuccess { updatedCard -> if (updatedCard != null) card = updatedCard }
                    .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                    .doOnSubscribe { showPayLahLoading("Pay Lah Top Up Process") }
                    .subscribe({ updatedCard ->
                        view.showTopUpResult(updatedCard)
                        dismissPayLahLoading()
                    }, { throwable ->
                        view.handleError(throwable)
                        dismissPayLahLoading()
                    })
            )
        }
    }

    /** The card's detail from the server; a family member's card (not among the user's cards) through the family group read. */
    fun getCardDetail(can: String): Single<CardDetailEntity> = if (familyGroupTopup != null)
        /**
         * For the user's own card the read passes true, while the extra read in the v1 redirect
         * passes false.
         */
        dataSource.getFamilyGroupCardDetail(can, getCardType()) else dataSource.getCardDetail(can, getCardType(), true)

    /** The card is registered to the top-up when it belongs to the user, as an own card is on CBT. */
    fun createTopUpRequest(cardInfo: CardEntity?) = createTopUpRequest(cardInfo?.isBelongsToUser == true)

    /**
     * The payment intent the server made is kept as an unfinished Stripe top-up of this card; a family member's card
     * is not among the cards stored here (a top-up record must name one), so its top-up keeps none.
     */
    fun logPaymentIntent(response: TopUpMixResponse) { if (familyGroupTopup == null) SecureTopUpResponseHandlerV0(this)(response) }

    /** The 3-D Secure page returned: the Stripe top-up kept under this client secret is authorised. */
    fun onPaylahRedirectStep1(clientSecret: String) = dataSource.markTopUpRecordAuthorised(clientSecret)

    /**
     * Shows the PayLah processing state and writes the message to the debug log.
     */
    fun showPayLahLoading(message: String) = view.showPaylahProcessing().also { Timber.d(message) }

    fun dismissPayLahLoading() = view.hideProgress()

    /**
     * This type string is passed to every card-detail read made here.
     */
    override fun getCardType(): String {
        return "ABT"
    }

    /**
     * Only the code "0002" is handled as a success. That path logs an analytics event and reads
     * the card detail. The record is marked authorised under msgId only after that read succeeds.
     * Any read error is replaced by a PayLahException carrying the same code, so callers see one
     * error type on both paths.
     */
    override fun enquirePaylah(msgId: String, response: PaylahEnquiryResponse): Single<CardEntity?> {
        Timber.d("handlePaylahEnquiryResult called")
        val code = response.code
        return if ("0002" == code) {
            firebaseHelper.logSimpleEvent("Paylah_payment_success")
            getCardDetail(canId)
                    .map { t: CardDetailEntity -> t.cardInfo }
                    .onErrorResumeNext { Single.error<CardEntity?>(PayLahException(code)) }
                    .doOnSuccess { dataSource.markTopUpRecordAuthorised(msgId) }
        } else {
            // Every other code fails at once, without reading the card or marking the record.
            Single.error(PayLahException(code))
        }
    }

    /** The screen is shown: the card and the amounts and sources of funds load. */
    override fun attach() = start()

    /** PayLah was chosen and the app is there: the checkout starts. */
    override fun waitForPaylah() = paylahCheckout()
}
