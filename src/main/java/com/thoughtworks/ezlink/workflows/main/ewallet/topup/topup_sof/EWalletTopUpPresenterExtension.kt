package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import com.alipay.iap.android.loglite.listeners2.CallbackDispatcher
import com.stripe.android.exception.StripeException
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.definitions.StripeConfig
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.models.ewallet.EWalletTopUpRequest
import com.thoughtworks.ezlink.models.payment.StripePaymentIntentStatusResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentFailureException
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper
import com.thoughtworks.ezlink.workflows.main.stripe.StripePaymentIntentStatusException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * The newer top-up flow of one wallet: the mixed top-up request, the Stripe confirmation when the
 * direct payment did not go through, the payment status read from the server, then the reloaded
 * wallet. job is the running flow, cancelled when the presenter is destroyed.
 */
class EWalletTopUpPresenterExtension(
    val view: EWalletTopUpContract.View,
    val walletId: String,
    val dataSource: DataSource,
    val sofHelper: SOFHelper,
    val buildRequest: (String?) -> EWalletTopUpRequest?,
    val firebaseHelper: FirebaseHelper
) {
    var job: Job? = null

    /** The user profile is kept by the caller's signature; the result screen counts successes. */
    fun requestTopUpMixV2(userProfileDataSource: UserProfileDataSource) {
        val fragment = view as EWalletTopUpFragment
        job = CoroutineScope(Dispatchers.Main).launch {
            fragment.setProgressVisible(true)
            try {
                val wallet = withContext(Dispatchers.IO) { topUp() }
                fragment.setProgressVisible(false)
                firebaseHelper.logSimpleEvent("wallet_top_up_success")
                fragment.openTopUpResult(wallet.availableBalanceInDollar)
            } catch (e: Exception) {
                fragment.setProgressVisible(false)
                firebaseHelper.logSimpleEvent("wallet_top_up_fail")
                handleTopUpError(e)
            }
        }
    }

    private suspend fun topUp(): EWalletEntity {
        val response = dataSource.topUpEWalletMix(buildRequest(null)).await()
        if (!response.isDirectPaySuccess()) {
            val secure = response.secureTopUpResponse
            val intent = sofHelper.confirmPayment(secure?.sourceId, secure?.clientSecret, StripeConfig.RETURN_URL).await()
            val status = sofHelper.pollPaymentIntentStatus(intent.id, 1000).await()
            if (status.status == StripePaymentIntentStatusResponse.Status.FAILED) {
                throw StripePaymentIntentStatusException(status.errorMessage)
            }
        }
        return dataSource.fetchAccountBalance(walletId).await()
    }

    /**
     * A payment waiting for 3-D Secure opens its page; a card the gateway refuses gets the
     * payment-failed dialog, as the card top-up shows it; any other error is shown as a notice.
     */
    fun handleTopUpError(throwable: Throwable) {
        if (throwable is PaymentSecureException) {
            (view as EWalletTopUpFragment).show3DSVerificationDialog(throwable.authorizationUrl)
            return
        }
        if (throwable is StripeException || throwable is PaymentFailureException) {
            (view as EWalletTopUpFragment).run { showPaymentFailed(getString(R.string.we_are_unable_to_charge_to_this_card)) }
            return
        }
        ErrorUtils.handleErrorWithCallbacks(throwable, CallbackDispatcher(this, 6), true)
    }
}
