/*
 * Helper shared by the automatic top-up setup and update screens. It runs backend and Stripe calls
 * as suspend steps and reports each outcome to whichever of its two optional views is attached.
 * The three non-suspend entry points start coroutines in the lifecycle owner's scope and hand this
 * helper to body functions, so those bodies can call back into the suspend steps here. Network
 * calls switch to Dispatchers.IO and return before the view is touched. A PaymentSecureException
 * carries an authorization URL: the payment-intent lookups rethrow it, and handleSecureAuthError
 * turns it into opening that URL.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload

import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.base.views.snack_bar_list.CustomSnackBarList
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.definitions.StripeConfig
import com.thoughtworks.ezlink.models.ApplyAbtWithDdaResponse
import com.thoughtworks.ezlink.models.ApplyEZReloadRequest
import com.thoughtworks.ezlink.models.PreAuthResponse
import com.thoughtworks.ezlink.models.UpdateAbtWithDdaResponse
import com.thoughtworks.ezlink.models.card.BankEligibilityResponse
import com.thoughtworks.ezlink.models.payment.StripePaymentIntentStatusResponse
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupContract
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.update.AbtAtuUpdateActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.update.AbtAtuUpdateContract
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.QuerySyncStatusFailureException
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper
import com.thoughtworks.ezlink.workflows.main.stripe.StripePaymentIntentStatusException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * Either view may be null. Where a method consults both views, setupView is checked first, so if
 * both are set only the setup screen hears about the result.
 */
class AbtAtuPresenterHelper(
    val sofHelper: SOFHelper,
    val userProfileDataSource: UserProfileDataSource,
    val lifecycleOwner: LifecycleOwner,
    val setupView: AbtAtuSetupContract.View?,
    val updateView: AbtAtuUpdateContract.View?,
) {
    /**
     * Success needs a non-null response whose isApplyAtuSucceed is true; a null response or a
     * false flag shows the same generic failure. Only setupView is told, so nothing is shown when
     * it is null.
     */
    suspend fun applyAtuWithDda(
        applyAtuRequest: ApplyEZReloadRequest,
        dataSource: DataSource,
    ) {
        try {
            val applyAbtWithDdaResponse: ApplyAbtWithDdaResponse? =
                withContext(Dispatchers.IO) { dataSource.applyAtuWithDdaResponse(applyAtuRequest).await() }

            if (applyAbtWithDdaResponse != null && applyAbtWithDdaResponse.isApplyAtuSucceed) {
                setupView?.showSuccess()
            } else {
                setupView?.showFailure(null, R.string.abt_atu_result_content_fail)
            }
        } catch (e: Exception) {
            // The lambda shows the same failure text as a rejected response; ErrorUtils decides
            // whether it runs for a given exception.
            ErrorUtils.handleError(e) {
                setupView?.showFailure(null, R.string.abt_atu_result_content_fail)
            }
        }
    }

    /**
     * Returns true only when the bank reports eligibility. Otherwise the response's error messages
     * are shown as a snackbar list on the activity's content root, and the result is false.
     * Exceptions from the call are not caught here and reach the caller.
     */
    suspend fun checkEligibility(
        applyAtuRequest: ApplyEZReloadRequest,
        dataSource: DataSource,
    ): Boolean {
        val response: BankEligibilityResponse =
            withContext(Dispatchers.IO) { dataSource.checkEligibilityResponse(applyAtuRequest).await() }
        return if (response.eligibility) {
            true
        } else {
            if (setupView != null) {
                // The view is cast to the activity class, so the attached view must be that
                // activity or the cast throws.
                CustomSnackBarList.show(
                    setupView as AbtAtuSetupActivity,
                    setupView.window.decorView.findViewById<ViewGroup>(
                        android.R.id.content
                    ),
                    response.errorMessages,
                    R.layout.snackbar_common
                )
            } else if (updateView != null) {
                CustomSnackBarList.show(
                    updateView as AbtAtuUpdateActivity,
                    updateView.window.decorView.findViewById<ViewGroup>(
                        android.R.id.content
                    ),
                    response.errorMessages,
                    R.layout.snackbar_common
                )
            }
            false
        }
    }

    /**
     * No dispatcher switch: it suspends on the Rx result in the caller's context.
     */
    suspend fun getDeviceId(): String {
        return userProfileDataSource.getDeviceId().await()
    }

    /**
     * Tries to fetch the intent from the authorization URL. On any other throwable, including the
     * NullPointerException from a null id, it falls back to reading the ID out of the URL string.
     * If that also yields null, the NullPointerException reaches the caller.
     */
    suspend fun getPaymentIntentIdByAuthResult(authorizationUrl: String): String {
        val paymentIntentId = try {
            sofHelper.retrievePaymentIntent(authorizationUrl).await().id!!
        } catch (e: Throwable) {
            // A pending authorization must reach handleSecureAuthError intact instead of being
            // masked by the fallback.
            if (e is PaymentSecureException) {
                throw e
            }
            sofHelper.paymentIntentIdOf(authorizationUrl)!!
        }
        return paymentIntentId
    }

    /**
     * Confirms the intent with a return URL chosen by which screen is attached. If confirmation
     * fails for any reason other than PaymentSecureException, the ID is derived from the client
     * secret instead.
     */
    suspend fun getPaymentIntentIdByPaymentResult(
        preAuthResponse: PreAuthResponse,
    ): String {
        val paymentIntentId = try {
            sofHelper.confirmPaymentIntent(
                preAuthResponse.sourceId,
                preAuthResponse.clientSecret,
                if (setupView != null) StripeConfig.SETUP_RETURN_URL else StripeConfig.UPDATE_RETURN_URL
            ).await().id!!
        } catch (e: Exception) {
            if (e is PaymentSecureException) {
                throw e
            }
            sofHelper.paymentIntentIdOf(preAuthResponse.clientSecret)!!
        }
        return paymentIntentId
    }

    /**
     * An authorization challenge opens its URL on the attached screen. Every other throwable goes
     * through handleError.
     */
    fun handleSecureAuthError(e: Throwable) {
        if (e is PaymentSecureException) {
            if (setupView != null) {
                setupView.openAuthorizationUrl(e.authorizationUrl)
            } else if (updateView != null) {
                updateView.openAuthorizationUrl(e.authorizationUrl)
            }
        } else {
            handleError(e)
        }
    }

    /**
     * The returned response is whatever status the polling resolves with; callers decide what a
     * non-success status means.
     */
    suspend fun pollStripeErrorMsg(
        paymentIntentId: String,
    ): StripePaymentIntentStatusResponse {
        // Passes 3000L to the polling call and suspends until it emits the status response.
        return sofHelper.pollPaymentIntentStatus(paymentIntentId, 3000L).await()
    }

    /**
     * The data source receives this helper so it can call back into the payment-intent and polling
     * steps. Only SUCCEED updates the screen; any other status, or a thrown exception, leaves the
     * update view to the caller.
     */
    suspend fun preAuthEzUpdateAbt(
        dataSource: DataSource,
        ezReloadRequest: ApplyEZReloadRequest,
        accountUtil: AccountUtil,
    ) {
        val response: StripePaymentIntentStatusResponse =
            withContext(Dispatchers.IO) {
                dataSource.stripePaymentIntentStatus(
                    ezReloadRequest,
                    this@AbtAtuPresenterHelper
                )
            }
        if (response.status == StripePaymentIntentStatusResponse.Status.SUCCEED) {
            updateView?.showSuccess()
        }
    }

    /**
     * Same flow as preAuthEzUpdateAbt, but a success is reported to the setup screen.
     */
    suspend fun preAuthWithPaymentIntent(
        ezReloadRequest: ApplyEZReloadRequest,
        dataSource: DataSource,
    ) {
        val response: StripePaymentIntentStatusResponse =
            withContext(Dispatchers.IO) {
                dataSource.stripePaymentIntentStatus(
                    ezReloadRequest,
                    this@AbtAtuPresenterHelper
                )
            }
        if (response.status == StripePaymentIntentStatusResponse.Status.SUCCEED) {
            setupView?.showSuccess()
        }
    }

    /**
     * Mirrors applyAtuWithDda for the update screen.
     */
    suspend fun updateAtuWithDda(
        atuCreditCardRequest: ApplyEZReloadRequest,
        dataSource: DataSource,
    ) {
        try {
            val updateAbtWithDdaResponse: UpdateAbtWithDdaResponse? =
                withContext(Dispatchers.IO) { dataSource.updateAtuWithDdaResponse(atuCreditCardRequest).await() }

            if (updateAbtWithDdaResponse != null && updateAbtWithDdaResponse.isUpdateSuccess) {
                updateView?.showSuccess()
            } else {
                updateView?.showFailure(null, R.string.abt_atu_result_content_fail)
            }
        } catch (e: Exception) {
            // The two outcomes use different texts: a rejected response shows
            // abt_atu_result_content_fail, while a thrown exception shows abt_atu_update_fail.
            ErrorUtils.handleErrorWithCallbacks(e, { _, _ ->
                updateView?.showFailure(null, R.string.abt_atu_update_fail)
            }, true)
        }
    }

    /**
     * Fire-and-forget: the launched work is cancelled with the lifecycle scope when the owner is
     * destroyed, and the caller gets no result back.
     */
    fun applyAbtAtu(
        dataSource: DataSource,
        applyEZReloadRequest: ApplyEZReloadRequest,
        sofType: String,
    ) {
        lifecycleOwner.lifecycleScope.launch {
            applyAbtAtuBody(
                atuPresenterHelper = this@AbtAtuPresenterHelper,
                dataSource,
                applyEZReloadRequest,
                sofType
            )
        }
    }

    /**
     * Known exception types map to fixed failure screens. For StripePaymentIntentStatusException,
     * its localized message is the single array entry. Any other throwable goes to the generic
     * error display.
     */
    fun handleError(e: Throwable) {
        // Without a setup view the update view is expected to be attached.
        when (e) {
            is StripePaymentIntentStatusException -> {
                setupView?.showFailure(arrayOf(e.localizedMessage), null)
                    ?: updateView!!.showFailure(arrayOf(e.localizedMessage), null)
            }
            is QuerySyncStatusFailureException -> {
                setupView?.showFailure(null, R.string.query_top_up_result_failure_message)
                    ?: updateView!!.showFailure(null, R.string.query_top_up_result_failure_message)
            }
            is PaymentSecureException -> {
                // Unlike handleSecureAuthError, this path shows a failure for an authorization
                // challenge instead of opening its URL.
                setupView?.showFailure(null, R.string.abt_atu_result_content_fail)
                    ?: updateView!!.showFailure(null, R.string.abt_atu_update_fail)
            }
            else -> {
                // The setup screen takes an int code and a message, here the throwable's hashCode,
                // while the update screen takes the throwable itself.
                if (setupView != null) {
                    setupView.showError(e.hashCode(), e.message)
                } else if (updateView != null) {
                    updateView.showError(e)
                }
            }
        }
    }

    /**
     * Resumes the flow after the user returns from the authorization URL, in the lifecycle scope.
     */
    fun handleStripeAuthResult(
        authorization: String,
        ezReloadRequest: ApplyEZReloadRequest,
        accountUtil: AccountUtil,
    ) {
        lifecycleOwner.lifecycleScope.launch {
            handleStripeAuthResultBody(
                atuPresenterHelper = this@AbtAtuPresenterHelper,
                authorization,
                accountUtil,
                ezReloadRequest,
            )
        }
    }

    /**
     * Starts the update flow for the chosen source of funds in the lifecycle scope. It is
     * cancelled if the owner is destroyed.
     */
    fun updateAbtAtu(
        dataSource: DataSource,
        applyEZReloadRequest: ApplyEZReloadRequest,
        sof: SOFEntity,
        accountUtil: AccountUtil,
    ) {
        lifecycleOwner.lifecycleScope.launch {
            updateAbtAtuBody(
                atuPresenterHelper = this@AbtAtuPresenterHelper,
                dataSource,
                applyEZReloadRequest,
                sof,
                accountUtil
            )
        }
    }
}
