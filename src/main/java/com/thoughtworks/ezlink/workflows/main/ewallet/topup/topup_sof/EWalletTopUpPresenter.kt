/*
 * Drives the wallet top-up screen: it keeps the preset amounts, the chosen amount and the chosen
 * source of funds, enables the pay button from them, and runs the top-up chains whose outcomes go
 * to the observer classes beside it. onStart fills the amount list, selects an amount, loads the
 * funding sources and fetches the KYC level. Each observer adds its subscription to the shared
 * disposables, so onDestroy can cancel them. A top-up builds its request from the current
 * selection when subscribed, confirms with Stripe if direct payment did not succeed, then polls
 * the wallet until its balance changes. The view is assumed to be an EWalletTopUpFragment and is
 * cast to it directly.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import android.text.TextUtils
import android.view.View
import com.alipay.iap.android.loglite.common.a
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.models.ewallet.EWalletTopUpRequest
import com.thoughtworks.ezlink.models.sof.SOFFilter
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.EWalletUIAmount
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.exception.QueryWalletFailureException
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofSourceManger
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper
import com.thoughtworks.ezlink.workflows.main.stripe.StripeErrorMessageHelper
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.flowable.FlowableSingleSingle
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class EWalletTopUpPresenter(
    val view: EWalletTopUpContract.View,
    val dataSource: DataSource,
    val schedulerProvider: BaseSchedulerProvider,
    val ewalletEntity: EWalletEntity?,
    val sofHelper: SOFHelper,
    val accountUtil: AccountUtil,
    val userProfileDataSource: UserProfileDataSource,
    val firebaseHelper: FirebaseHelper
) : EWalletTopUpContract.Presenter {

    /**
     * The request is built from this amount. For typed values it is a fresh EWalletUIAmount that
     * is not in amounts, so it can differ from the adapter's highlighted entry.
     */
    var selectedAmount: EWalletUIAmount? = null
    var isTopUpInProgress = false
    var isAmountValid = false
    var isKycVerified = false
    /**
     * Filled from the KYC status response; it stays empty if the call fails or the level is null.
     */
    var kycLevel: String = ""

    /**
     * Each observer in this package adds its subscription here, so clearing it in onDestroy
     * disposes pending work that would call back into the view.
     */
    val disposables = CompositeDisposable()
    /**
     * Order matters: updateInputAmount treats the last entry as the Others slot, and its amount of
     * 0 exempts it from the negative-balance check in onStart.
     */
    val amounts = arrayListOf(
        EWalletUIAmount(20.toString(), 20),
        EWalletUIAmount(50.toString(), 50),
        EWalletUIAmount(100.toString(), 100),
        EWalletUIAmount("Others", 0)
    )

    val sofSourceManager = SofSourceManger()
    /**
     * Created only when the wallet has an ID. It gets a lambda, so it builds requests from this
     * presenter's selection at call time. When it is null, StripeSuccessObserver errors get no
     * handling beyond the failure log.
     */
    val extension: EWalletTopUpPresenterExtension? = ewalletEntity?.ewalletId?.let {
        EWalletTopUpPresenterExtension(
            view, it, dataSource, sofHelper, { otp: String? -> buildTopUpRequest(this, otp) },
            firebaseHelper
        )
    }

    /**
     * clear, unlike dispose, leaves the container usable if the presenter starts again. The
     * extension's job is cancelled and the StripeErrorMessageHelper state is reset as well.
     */
    override fun onDestroy() {
        disposables.clear()
        extension?.job?.cancel(null)
        StripeErrorMessageHelper.reset()
    }

    override fun onStart() {
        // init amount view
        val mayBalance = ewalletEntity?.availableBalanceInDollar
        if (mayBalance != null) {
            val formerSelected = selectedAmount
            // Example: a balance of "-35.5" gives balance 35.5 and isNegative true, so 20 is
            // disabled while 50 and 100 stay enabled. An unparsable string counts as 0 and
            // disables nothing.
            val balance = abs(mayBalance.toFloatOrNull() ?: 0f)
            val isNegative = (mayBalance.toFloatOrNull() ?: 0f) < 0f
            // with a negative balance only the amounts that cover it stay selectable
            if (isNegative) {
                // Enabled flags are written only on this negative path. Otherwise each preset
                // keeps whatever flag it already had.
                amounts.forEach {
                    val amount = it.amount
                    if (amount != 0) {
                        it.enabled = amount >= balance
                    }
                }
            }
            (view as EWalletTopUpFragment).amountAdapter?.apply {
                items = amounts
                selectedAmount = formerSelected
                notifyDataSetChanged()
            }
        }

        // Picks the first enabled entry, which replaces any earlier selection; in the -35.5
        // example that is 50. If no entry is enabled, selectedAmount keeps its prior value.
        for (amount in amounts) {
            if (amount.enabled) {
                selectedAmount = amount
                break
            }
        }
        selectAmount(selectedAmount)
        val fragment = view as EWalletTopUpFragment
        // The !! calls require the fragment's views to be bound before onStart. The pay button
        // starts disabled until a source and a positive amount are known.
        fragment.eWalletBalanceTV!!.text = mayBalance
        fragment.retryPage!!.visibility = View.GONE
        fragment.payNowButton!!.isEnabled = false
        loadSOFList()
        // It both subscribes and observes on the io scheduler, so kycLevel is written off the main
        // thread.
        dataSource.kycStatus.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(KycStatusObserver(this))
    }

    /**
     * The button changes only when a source of funds is selected and the amount is non-null; it is
     * then enabled for amounts above 0, so Others with 0 stays disabled. In every other case the
     * button keeps its current state.
     */
    fun updatePayButton(amount: EWalletUIAmount?) {
        val currentSof = sofSourceManager.selectedSof
        if (currentSof != null) {
            val amountValue = amount?.amount
            if (amountValue != null) {
                (view as EWalletTopUpFragment).payNowButton!!.isEnabled = amountValue > 0
            }
        }
    }

    fun loadSOFList() {
        // The filter uses the NONEXPIRED expiry type and needDda false. Results go to
        // SofListObserver, which fills the source manager and refreshes the pay button.
        val filter = SOFFilter.Builder().withExpiredType("NONEXPIRED").needDda(false).build()
        a.d(schedulerProvider as SchedulerProvider, dataSource.getSofList(filter, true).subscribeOn(Schedulers.io()))
            .subscribe(SofListObserver(this))
    }

    // retries while the wallet balance has not changed yet
    fun pollEWalletTopUpResult(): FlowableSingleSingle<EWalletEntity> {
        // Captured on each call from the constructor's entity, which this presenter never
        // replaces. A null balance makes the first fetched wallet count as the result.
        val oldAvailableBalance = ewalletEntity?.availableBalance
        // A null ID is sent as an empty string. Each try is delayed by TIME_TOP_UP_POLL_INTERVAL,
        // with delayError true, so errors wait too. retry resubscribes from the fetch only for
        // QueryWalletFailureException, up to TIME_TOP_UP_POLL_MAX times: 1 + 10 tries, about 11
        // seconds of delays, before the exception reaches the observer. Other errors pass through
        // without a retry.
        return dataSource.getEWallet(ewalletEntity?.ewalletId ?: "").firstOrError().flatMap { eWalletEntity: EWalletEntity ->
            (if (oldAvailableBalance == null || eWalletEntity.availableBalance != oldAvailableBalance) {
                Single.just(eWalletEntity)
            } else {
                Single.error<EWalletEntity>(QueryWalletFailureException())
            }).delay(TIME_TOP_UP_POLL_INTERVAL, TimeUnit.MILLISECONDS, Schedulers.computation(), true)
        }.retry(TIME_TOP_UP_POLL_MAX) { it is QueryWalletFailureException } as FlowableSingleSingle<EWalletEntity>
    }

    /**
     * A null model keeps the current selection. The chooser then shows only the selected source,
     * or nothing, and the pay button is re-evaluated for the current amount.
     */
    override fun updateSofSelection(sofModel: SofModel?) {
        sofModel?.let {
            sofSourceManager.selectSof(it)
        }
        val sofItems = sofSourceManager.selectedSof
        val fragment = view as EWalletTopUpFragment
        if (sofItems == null) fragment.sofChooseView!!.setSofItems(null) else fragment.sofChooseView!!.setSofItems(listOf(sofItems))
        updatePayButton(selectedAmount)
    }

    /**
     * Sets both the presenter's and the adapter's selection, then writes the amount into the input
     * field. A null amount leaves the field untouched, and the Others entry writes "0".
     */
    fun selectAmount(amount: EWalletUIAmount?) {
        selectedAmount = amount
        val fragment = view as EWalletTopUpFragment
        fragment.amountAdapter?.selectedAmount = amount
        fragment.amountAdapter?.notifyDataSetChanged()
        amount?.amount?.toString()?.let {
            fragment.inputAmountED!!.setText(it)
        }
        updatePayButton(amount)
    }


    /**
     * A typed amount picks the preset of that value, else "Others" carrying the typed value. The
     * input text is not written back, so typing does not loop through the text callback.
     */
    fun updateInputAmount(text: String) {
        // Example: "50" picks the 50 preset; "75" gives a new Others amount of 75 while the
        // adapter highlights the Others slot; "" or "abc" give 0, which disables the pay button
        // when a source is selected.
        val value = text.toIntOrNull() ?: 0
        val others = amounts.last()
        // The identity check keeps the Others slot from matching, so a typed 0 never selects it as
        // a preset.
        val preset = amounts.firstOrNull { it !== others && it.amount == value }
        selectedAmount = preset ?: EWalletUIAmount(others.label, value)
        (view as EWalletTopUpFragment).amountAdapter?.apply {
            selectedAmount = preset ?: others
            notifyDataSetChanged()
        }
        updatePayButton(selectedAmount)
    }

    /** Top-up request, Stripe confirmation when the direct payment did not go through, then the new balance. */
    fun requestTopUpMix() {
        // defer builds the request at subscription time, on the io thread, from the selection at
        // that moment. A null OTP takes the request form without the OTP and ID number. The poll
        // step ignores whatever the Stripe step emitted.
        Single.defer { BuildRequestFunction(this)(null) }
            .flatMap { MixResponseFlatMapFunction(this)(it) }
            .flatMap { pollEWalletTopUpResult() }
            .subscribeOn(Schedulers.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(TopUpBaseObserver(this))
    }

    /** After 3-D Secure: the payment intent's status from the server, then the reloaded wallet. */
    fun handleStripeAuthResult(clientSecret: String) {
        // A failure fetching the intent is replaced by the ID the helper gives for the client
        // secret, and a missing id becomes an empty string. The status is then polled with 1000
        // passed to the helper, the wallet is reloaded, and StripeSuccessObserver updates the
        // screen.
        sofHelper.retrievePaymentIntent(clientSecret)
            .map { it.id ?: "" }
            .onErrorResumeNext { t: Throwable -> StripeFallbackFunction(this, clientSecret)(t) }
            .flatMap { StripeStatusFunction(this)(it) }
            .flatMap { EWalletReloadFunction(this)(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(StripeSuccessObserver(this))
    }

    companion object {
        /**
         * The wallet poll waits 1000 ms per try and retries at most 10 times.
         */
        private const val TIME_TOP_UP_POLL_INTERVAL: Long = 1000
        private const val TIME_TOP_UP_POLL_MAX: Long = 10

        @JvmStatic
        fun buildTopUpRequest(eWalletTopUpPresenter: EWalletTopUpPresenter, otp: String?)
                : EWalletTopUpRequest? = with(eWalletTopUpPresenter) {
            // TextUtils.isEmpty treats null and "" alike, so both build the request without an
            // OTP.
            val isOTPEmpty = TextUtils.isEmpty(otp)
            val userEntity: UserEntity = accountUtil.buildUserEntity()
            // Stays null unless the amount, the selected source entity with its Stripe customer ID
            // and source ID, and the wallet with its ID are all present.
            var request: EWalletTopUpRequest? = null
            if (isOTPEmpty) {
                // The amount is scaled by 100 before sending, so 50 becomes 5000. A missing mobile
                // number is sent as an empty string.
                val sofAmount = selectedAmount?.amount?.times(100)
                if (sofAmount != null) {
                    val sof = sofSourceManager.selectedSof?.sofEntity
                    if (sof != null) {
                        sof.stripeCustId?.let { stripeCustId ->
                            sof.sofId?.let { sofId ->
                                ewalletEntity?.let { eWallet ->
                                    eWallet.ewalletId?.let {
                                        request = EWalletTopUpRequest(
                                            sofAmount,
                                            stripeCustId,
                                            sofId,
                                            it,
                                            userEntity.mobileNumber ?: ""
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Same checks and scaling as the branch above, but the request also carries the
                // user's NRIC or FIN and the OTP.
                val sofAmount = selectedAmount?.amount?.times(100)
                if (sofAmount != null) {
                    val sof = sofSourceManager.selectedSof?.sofEntity
                    if (sof != null) {
                        sof.stripeCustId?.let { stripeCustId ->
                            sof.sofId?.let { sofId ->
                                ewalletEntity?.let { eWallet ->
                                    eWallet.ewalletId?.let {
                                        request = EWalletTopUpRequest(
                                            sofAmount,
                                            stripeCustId,
                                            sofId,
                                            it,
                                            userEntity.nricOrFin,
                                            userEntity.mobileNumber ?: "",
                                            otp
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            request
        }
    }
}
