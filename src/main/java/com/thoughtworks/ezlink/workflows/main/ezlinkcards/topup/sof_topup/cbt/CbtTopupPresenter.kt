/*
 * Drives top-ups of a CBT card through three payment routes: a PayLah checkout, a Stripe payment
 * with a saved card, and a top-up from the user's e-wallet. Each route is an RxJava chain that
 * calls the server, waits on io or executor threads, and returns to the UI scheduler before it
 * touches the view. The Stripe and wallet routes poll until the payment or the card sync settles,
 * then reload the card with getCard and store it in the inherited card field so its available
 * balance can be shown. Server errors on the Stripe route go through handleTopUpError, which picks
 * a reaction by error code. paymentInProgress keeps two PayLah checkouts from overlapping, and
 * onPause clears presetFees and disposes the chains held in disposables.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import android.preference.PreferenceManager
import androidx.core.text.HtmlCompat
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.base.optional.Optional
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.definitions.SofType
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.card.CardSyncStatus
import com.thoughtworks.ezlink.models.SyncStatusResponse
import com.thoughtworks.ezlink.models.family.FamilyGroupTopup
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.models.payment.PaylahCheckoutResponse
import com.thoughtworks.ezlink.models.payment.StripePaymentIntentStatusResponse
import com.thoughtworks.ezlink.definitions.StripeConfig
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.QuerySyncStatusFailureException
import com.thoughtworks.ezlink.models.payment.PaylahEnquiryResponse
import com.thoughtworks.ezlink.models.topup.TopUpFeesResponse
import com.thoughtworks.ezlink.models.topup.UnsyncAmount
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.utils.schedulers.ExecutorHelper
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupContract
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupPresenter
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentFailureException
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper
import com.thoughtworks.ezlink.workflows.main.stripe.StripeErrorMessageHelper
import com.stripe.android.exception.StripeException
import com.stripe.android.model.PaymentIntent
import com.thoughtworks.ezlink.data.source.remote.Response
import com.thoughtworks.ezlink.models.payment.PaylahEnqueryRequest
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.models.topup.TopUpMixResponse
import com.thoughtworks.ezlink.models.topup.TopUpRequest
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class CbtTopupPresenter(
    view: BaseTopupContract.View,
    dataSource: DataSource,
    schedulerProvider: BaseSchedulerProvider,
    accountUtil: AccountUtil,
    userProfileDataSource: UserProfileDataSource,
    canId: String,
    private val topUpWithWalletEnabled: Boolean,
    firebaseHelper: FirebaseHelper,
    sofHelper: SOFHelper
) : BaseTopupPresenter(
    view,
    dataSource,
    schedulerProvider,
    accountUtil,
    userProfileDataSource,
    canId,
    firebaseHelper,
    sofHelper
) {

    /**
     * Set only by paylahCheckout and reset when that chain succeeds or fails, so a second tap
     * during a checkout is ignored.
     */
    var paymentInProgress = false

    /**
     * Written as WEBVIEW_FINISHED by onPaylahRedirect once the payment intent is retrieved or
     * confirmed.
     */
    private var sofTopupResult = 0

    /**
     * Filled only on the toggled Stripe path in initStripe, and only when the server response
     * reports success.
     */
    private var stripePIData: TopUpMixResponse? = null

    /**
     * The getter builds a new observer on every read, so each initStripe subscription gets its own
     * instance.
     */
    private val stripeTopUpHandlerV1: BaseSingleObserver<Any>
        get() = object : BaseSingleObserver<Any>() {
            override fun onSuccess(result: Any) {
                view.hideProgress()
            }

            override fun handleError(e: Throwable) {
                view.hideProgress()
                // A RemoteException whose code handleTopUpError recognises is consumed here. Any
                // other error, or an unrecognised code, falls through to BaseSingleObserver's
                // default handling.
                if (e !is RemoteException || !handleTopUpError(e)) {
                    super.handleError(e)
                }
            }
        }

    /**
     * Same behaviour as the first handler; this one is used by the toggled initStripe path.
     */
    private val stripeTopUpHandlerV2: BaseSingleObserver<Any>
        get() = object : BaseSingleObserver<Any>() {
            override fun onSuccess(result: Any) {
                view.hideProgress()
            }

            override fun handleError(e: Throwable) {
                view.hideProgress()
                if (e !is RemoteException || !handleTopUpError(e)) {
                    super.handleError(e)
                }
            }
        }

    /**
     * Handles the top-up error codes that need special treatment and returns whether the error was handled.
     */
    fun handleTopUpError(e: RemoteException): Boolean {
        // Codes are checked in order E403, E4031, E4032, then E421. Any other code returns false
        // so the caller shows its default error.
        if (RemoteErrorUtils.isRemoteErrorWithCode("E403", e)) {
            val errorData = e.getErrorData(UnsyncAmount::class.java)
            if (errorData != null) {
                // The startTime alone picks the status: countdown when it is present, legacy
                // otherwise.
                val status = if (Optional.of(errorData.startTime).isPresent) CardSyncStatus.SYNC_STATUS_COUNTDOWN else CardSyncStatus.SYNC_STATUS_IS_LEGACY
                // The refreshed card is stored before the balance is shown. A failed refresh still
                // shows the balance of the card already held.
                dataSource.getCard(canId, true)
                    .subscribeOn(Schedulers.from(ExecutorHelper.executor))
                    .doOnSuccess { card = it }
                    .map { errorData }
                    .observeOn(schedulerProvider.ui())
                    .subscribe({ view.showAvailableBalance(card?.availableBalance) },
                        { view.showAvailableBalance(card?.availableBalance) })
            } else {
                // With no error data the card is not reloaded, and the balance already held is
                // shown.
                view.showAvailableBalance(card?.availableBalance)
            }
        } else if (RemoteErrorUtils.isRemoteErrorWithCode("E4031", e)) {
            dataSource.getCard(canId, true)
                .subscribeOn(Schedulers.from(ExecutorHelper.executor))
                .doOnSuccess { card = it }
                .observeOn(schedulerProvider.ui())
                .subscribe({ view.showAvailableBalance(card?.availableBalance) },
                    { view.showAvailableBalance(card?.availableBalance) })
        } else if (RemoteErrorUtils.isRemoteErrorWithCode("E4032", e)) {
            // This refresh only updates the server-side read. Its result is neither stored nor
            // shown.
            dataSource.getCard(canId, true)
                .subscribeOn(Schedulers.from(ExecutorHelper.executor))
                .subscribe(BaseSingleObserver())
            // The cast requires the view to be a BaseTopupFragment; any other view type throws
            // ClassCastException here.
            val fragment = view as BaseTopupFragment
            val builder = CustomDialog.Builder(fragment.requireContext())
            builder.setMessage(
                HtmlCompat.fromHtml(
                    fragment.getString(R.string.payment_refund_fail_description),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
            builder.setPositiveButton(R.string.ok, null)
            // The dialog can only be closed with its OK button, whose null listener just dismisses
            // it.
            builder.cancelable = false
            builder.build().show()
        } else {
            if (RemoteErrorUtils.isRemoteErrorWithCode("E421", e)) {
                val message = StripeErrorMessageHelper.getErrorMessage(e.errorMessage)
                // E421 counts as handled only when the helper yields a non-empty message. An empty
                // one returns false, so the default error is shown instead.
                if (!StringUtils.isEmpty(message)) {
                    (view as BaseTopupFragment).showNotificationError(message)
                    return true
                }
            }
            return false
        }
        // Each E403, E4031 and E4032 branch reports the error as handled. Its card refresh runs
        // on the executor, and its outcome does not change this return value.
        return true
    }

    override fun attach() {
        // Single.just reads the preference at once on the calling thread. Only the delivery of the
        // value is moved to the io and UI schedulers.
        Single.just(userProfileDataSource.isTopupBeforeAfterRideBusTip())
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ showTip ->
                view.showRideBusTip(showTip)
            }, RxJavaPlugins::onError)
            .also { disposables.add(it) }
        // start runs right after the tip chain is subscribed, without waiting for its result.
        start()
    }

    override fun paylahCheckout() {
        if (paymentInProgress) return
        paymentInProgress = true
        StripeErrorMessageHelper.reset()

        val paylahCheckoutRequest = createPaylahCheckoutRequest()

        // The chain goes checkout, then handing off to PayLah, then the status enquiry. A failure
        // at any step skips the rest and reaches handleError.
        dataSource.paylahCheckout(paylahCheckoutRequest)
            .flatMap { response ->
                handlePaylahCheckoutResponse(response)
            }.flatMap { msgId ->
                enquirePaylahStatus(msgId)
            }.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : BaseSingleObserver<Any>() {
                // Clearing the flag in both callbacks lets the user retry after either outcome.
                override fun onSuccess(result: Any) {
                    paymentInProgress = false
                }

                override fun handleError(e: Throwable) {
                    paymentInProgress = false
                    super.handleError(e)
                }
            })
    }

    override fun setCardEntity(cardEntity: CardEntity?) {
        this.card = cardEntity
    }

    override fun onCanIdChanged(pin: String) {
        // Only a non-null walletDetail becomes a list entry. first() throws NoSuchElementException
        // when there is none, and that error reaches TopUpWithWalletObserver.
        dataSource.getEWalletInfo().map { info -> listOfNotNull(info.walletDetail) }
            .map { authList ->
                authList.first()
            }.map { auth ->
                WalletSofRequestMapper(this, pin)(auth)
            }.flatMap { request ->
                dataSource.topUpWithWallet(request)
            }.flatMap { response ->
                if (response.topupSucceed) Single.just(canId) else Single.error<String>(Error(""))
            }.flatMap { orderId ->
                pollTopUpResultV1(orderId)
            }.flatMap {
                // The card is synced: the wallet is fetched again for its new balance.
                EWalletRefresher(this)(null)
            }.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(TopUpWithWalletObserver(this))
    }

    override fun setFamilyGroupTopup(familyGroupTopup: FamilyGroupTopup?) {
        // Nothing to do for CBT cards.
    }

    override fun onPause() {
        Single.just(Any())
            .doOnSuccess {
                // presetFees is cleared on the io scheduler before the disposables are cleared on
                // the UI scheduler.
                presetFees = null
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                // Disposes every chain added to disposables, including the tip chain from attach
                // and the chains from onPaylahRedirect.
                disposables.clear()
            }, { })
            .also { disposables.add(it) }
    }

    override fun showSofList(topUpFeesResponses: List<TopUpFeesResponse>) {
        // Only the first fees entry is shown; an empty list throws IndexOutOfBoundsException.
        showFees(topUpFeesResponses[0])
    }

    override fun getSofSingle(): Single<List<SofModel?>?> {
        val sofList: MutableList<SofModel> = ArrayList()

        // PayLah is always offered.
        sofList.add(SofModel(SofType.PAYLAH))

        val featureToggle = FeatureToggleUtils.featureToggleDataSource
        // The wallet is skipped, and an empty list used, only when wallet top-up is enabled, the
        // CAN is valid, and the stored toggle for card top-up with the wallet is off. In every
        // other case the wallet info is fetched.
        val payNowSingle: Single<List<EWalletEntity>> = if (topUpWithWalletEnabled && CanUtils.isValidCan(canId) &&
            !PreferenceManager.getDefaultSharedPreferences(featureToggle.context).getBoolean(
                "feature_toggle_key_enable_cc_topup_with_wallet",
                featureToggle.getDefaultValue(R.bool.feature_toggle_key_enable_cc_topup_with_wallet)
            )
        ) {
            Single.just(ArrayList<EWalletEntity>())
        } else {
            dataSource.getEWalletInfo().map { info -> listOfNotNull(info.walletDetail) }
        }

        return payNowSingle
            .onErrorResumeNext { _: Throwable ->
                Single.just(emptyList<EWalletEntity>())
            }
            .doOnSuccess { list ->
                this.eWallet = list.firstOrNull()
            }
            .map { authList ->
                for (auth in authList) {
                    // Each wallet goes in at index 0, ahead of PayLah and of earlier wallets. For
                    // wallets A then B the list becomes B, A, PayLah.
                    sofList.add(0, SofModel(SofType.EWALLET, auth))
                }
                return@map sofList as List<SofModel?>?
            }
    }

    override fun enquirePaylah(
        msgId: String,
        response: PaylahEnquiryResponse
    ): Single<CardEntity?>? {
        // Any response code other than "0002" fails the enquiry, and no event is logged.
        if ("0002" != response.code) {
            return Single.error(Exception("Paylah enquiry failed."))
        }

        firebaseHelper.logSimpleEvent("Paylah_payment_success")

        // As in handleTopUpError, a present startTime selects the countdown status, and its
        // absence selects the legacy status.
        val status = if (Optional.of(response.startTime).isPresent) CardSyncStatus.SYNC_STATUS_COUNTDOWN else CardSyncStatus.SYNC_STATUS_IS_LEGACY
        return Single.just(msgId)
            .doOnSuccess { view.showPaylahProcessing() }
            .flatMap { PaylahEnquirySyncCard(this, status, response)(it) }
    }

    override fun onPaylahRedirect(clientSecret: String) {
        // With the toggle on, the intent is retrieved first and confirmed with its own client
        // secret, falling back to the one passed in. With the toggle off, the passed secret is
        // confirmed directly.
        if (FeatureToggleUtils.isEnableSCAMultiDsRefactorAndroid) {
            sofHelper.retrievePaymentIntent(clientSecret)
                .doOnSuccess {
                    sofTopupResult = BaseTopupContract.ISofTopupResult.WEBVIEW_FINISHED
                }.flatMap { nextAction ->
                    sofHelper.confirmPaymentIntent(nextAction.clientSecret ?: clientSecret).map { it.id ?: "" }
                }.flatMap { orderId ->
                    pollPaymentResult(orderId)
                }.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doOnSuccess {
                    view.hideProgress()
                }
                .doOnSubscribe {
                    // doOnSubscribe runs when subscribe is called, so the progress indicator
                    // appears on the caller's thread before any network work.
                    view.showProgress()
                }.subscribe({
                    // pollPaymentResult has already stored the reloaded card, so this shows its
                    // new balance.
                    view.showAvailableBalance(card?.availableBalance)
                }, {
                    // An error hides the progress indicator and tells the user why the payment
                    // did not go through.
                    StripeAuthErrorAction(this)(it)
                }).also { disposables.add(it) }
        } else {
            sofHelper.confirmPaymentIntent(clientSecret).map { it.id ?: "" }
                .doOnSuccess {
                    sofTopupResult = BaseTopupContract.ISofTopupResult.WEBVIEW_FINISHED
                }
                .flatMap { orderId ->
                    pollPaymentResult(orderId)
                }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doOnSuccess {
                    view.hideProgress()
                }
                .doOnSubscribe {
                    view.showProgress()
                }.subscribe({
                    view.showAvailableBalance(card?.availableBalance)
                }, {
                    StripeAuthErrorAction(this)(it)
                }).also { disposables.add(it) }
        }
    }

    /**
     * Sent as the card type in the PayLah enquiry request.
     */
    override fun getCardType(): String = "CBT"

    /** PayLah was chosen and the app is there: the checkout starts. */
    override fun waitForPaylah() = paylahCheckout()

    /**
     * Used by the wallet route in onCanIdChanged.
     */
    fun pollTopUpResultV1(orderId: String): Single<*> {
        // Polls until the order reports synced. An unsynced status becomes an
        // IllegalStateException, held back 3 seconds, and retry(10) resubscribes only for that
        // type. That allows at most 11 getSyncStatus calls, 3 seconds apart, before the exception
        // reaches the subscriber. Any other error fails at once.
        return dataSource.getSyncStatus(orderId)
            .flatMap { syncStatus ->
                // Fails while the top-up is not synced so that the status is polled again.
                if (syncStatus.getStatus() == CardSyncStatus.SYNC_STATUS_SYNC_SUCCEED) {
                    Single.just(syncStatus)
                } else {
                    Single.error<SyncStatusResponse>(IllegalStateException())
                        .delay(3000L, TimeUnit.MILLISECONDS, schedulerProvider.computation(), true)
                }
            }
            .retry(10) { error ->
                error is IllegalStateException
            }
            .flatMap { syncStatus ->
                dataSource.getCard(canId, true).doOnSuccess { card = it }
            }
    }

    /**
     * Polls the payment's result (the server settles it then); once it succeeded the card is read
     * again, a declined payment fails with the server's message, a pending one as not yet synced.
     */
    fun pollPaymentResult(orderId: String): Single<CardEntity> {
        // The payment intent status is polled by sofHelper with the order id and 1000 as its
        // interval argument.
        return sofHelper.pollPaymentIntentStatus(orderId, 1000)
            .flatMap { result ->
                when (result.status) {
                    StripePaymentIntentStatusResponse.Status.SUCCEED -> dataSource.getCard(canId, true)
                    StripePaymentIntentStatusResponse.Status.FAILED ->
                        sofHelper.handlePaymentIntentError(orderId, PaymentFailureException()).map { it as CardEntity }
                    else -> Single.error(QuerySyncStatusFailureException())
                }
            }
            .doOnSuccess { card = it }
    }

    override fun initStripe() {
        if (FeatureToggleUtils.isEnableSCAMultiDsRefactorAndroid) {
            // Both branches build the payload from the default saved card and wait for
            // createProfileSingle, whose value is dropped by the BiFunction. They then create and
            // confirm the payment intent, and poll the result.
            dataSource.getPaymentTokenDefault(canId)
                .map {
                    Optional.of(it)
                }
                .map {
                    formatToStripePayNowPayload(it, amount)
                }
                .zipWith(userProfileDataSource.createProfileSingle(),
                    BiFunction { topUpMethod, _ ->
                        topUpMethod
                    }
                )
                .observeOn(schedulerProvider.io())
                .flatMap {
                    dataSource.topUpStripeV2(it)
                }
                .doOnSuccess {
                    if (it.isSuccess) {
                        stripePIData = it.data
                        // A successful response is recorded before confirmation starts.
                        onTopUpRequestSuccess(it)
                    } else {
                        // The exception thrown inside doOnSuccess becomes the chain's error, so
                        // stripeTopUpHandlerV2 passes it to handleTopUpError.
                        onTopUpRequestFail(it)
                    }
                }
                .flatMap {
                    confirmPaymentIntent(it)
                }
                .flatMap {
                    // Only the toggled path asks sofHelper for the next action before polling. The
                    // other path polls with the confirmed intent directly.
                    sofHelper.getNextAction(it)
                }
                .flatMap {
                    handleStripeNextActionResult(it)
                }
                .subscribeOn(Schedulers.from(ExecutorHelper.executor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stripeTopUpHandlerV2)
        } else {
            dataSource.getPaymentTokenDefault(canId)
                .map {
                    Optional.of(it)
                }
                .map {
                    formatToStripePayNowPayload(it, amount)
                }
                .zipWith(userProfileDataSource.createProfileSingle(),
                    BiFunction { topUpMethod, _ ->
                        topUpMethod
                    }
                )
                .observeOn(schedulerProvider.io())
                .flatMap {
                    // This path has no success check on the response, so its data goes straight to
                    // onTopUpRequestSuccess and confirmation.
                    dataSource.topUpStripe(canId, it)
                }
                .doOnSuccess { onTopUpRequestSuccess(it) }
                .flatMap {
                    confirmPaymentIntent(it)
                }
                .flatMap {
                    handleStripeNextActionResult(it)
                }
                .subscribeOn(Schedulers.from(ExecutorHelper.executor))
                .observeOn(schedulerProvider.ui())
                .subscribe(stripeTopUpHandlerV1)
        }
    }

    /** The payload of the top-up: the chosen saved card, else the default one, and the amount in cents. */
    fun formatToStripePayNowPayload(token: Optional<SOFEntity>, amount: Int): TopUpRequest {
        // Apart from amount, sofId and customerId, the request carries whatever
        // createTopUpRequest(true) sets.
        val request = createTopUpRequest(true)
        request.amount = amount.toString()
        // The default token fills sofId and customerId only when no saved card is selected and a
        // token exists. Otherwise the selected card's values in the request stay as they are.
        if (sofSourceManager.selectedSof?.sofEntity == null && token.isPresent) {
            request.sofId = token.get().sofId
            request.customerId = token.get().stripeCustId
        }
        return request
    }

    /** The server made the payment intent: it is kept as an unfinished Stripe top-up of this card. */
    fun onTopUpRequestSuccess(response: Response<TopUpMixResponse>) {
        // A response without data records nothing.
        response.data?.let { ClientSecretRecordHandler(this)(it) }
    }

    /** The server refused the top-up: its error ends the payment. */
    fun onTopUpRequestFail(response: Response<TopUpMixResponse>) {
        // The code and message are copied so that handleTopUpError can match codes such as E421 on
        // the resulting RemoteException.
        val error = Response.Error()
        error.errorCode = response.errorCode
        error.errorMessage = response.errorMessage
        throw RemoteException(error)
    }

    /**
     * Stripe confirms the payment intent with the saved card. A card it refuses is told to the
     * user; one that needs 3-D Secure asks the user to authenticate (the page returns to
     * talritix://stripe).
     */
    fun confirmPaymentIntent(response: Response<TopUpMixResponse>): Single<PaymentIntent> {
        val secure = response.data?.secureTopUpResponse
        // With no secure response, null source id and client secret are passed to sofHelper.
        return sofHelper.confirmPayment(secure?.sourceId, secure?.clientSecret, StripeConfig.RETURN_URL)
            .doOnError { e ->
                schedulerProvider.ui().scheduleDirect {
                    // Errors other than these three types show no dialog here.
                    when (e) {
                        is PaymentSecureException -> (view as BaseTopupFragment).showStripeOtpDialog(e.authorizationUrl)
                        is StripeException, is PaymentFailureException -> (view as BaseTopupFragment).showUnableToChargeDialog()
                    }
                }
            }
    }

    /** Stripe took the payment: the server's result is polled and the card's new balance shown. */
    fun handleStripeNextActionResult(paymentIntent: PaymentIntent): Single<CardEntity> =
        pollPaymentResult(paymentIntent.id ?: "")
            .observeOn(schedulerProvider.ui())
            .doOnSuccess { view.showAvailableBalance(it.availableBalance) }

    /** The checkout is kept as an unfinished PayLah top-up and handed to the PayLah app. */
    fun handlePaylahCheckoutResponse(response: PaylahCheckoutResponse): Single<String> =
        Single.just(response)
            .flatMap(PaylahCheckoutMapper(this))
            .observeOn(schedulerProvider.ui())
            .doOnSuccess { view.openPaylah(it) }
            .map { it.msgId ?: "" }

    /** Asks the server how the PayLah payment stands; a paid one credits the card. */
    fun enquirePaylahStatus(msgId: String): Single<CardEntity?> {
        val request = PaylahEnqueryRequest()
        request.can = canId
        request.msgId = msgId
        request.cardType = getCardType()
        // The override in this class always returns a Single on both branches, so the !! cannot
        // fail here.
        return dataSource.enquirePaylah(request).flatMap { enquirePaylah(msgId, it)!! }
    }
}
