package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload

import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.definitions.SofType
import com.thoughtworks.ezlink.models.ApplyEZReloadRequest
import com.thoughtworks.ezlink.models.payment.StripePaymentIntentStatusResponse
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.QuerySyncStatusFailureException
import com.thoughtworks.ezlink.workflows.main.stripe.StripePaymentIntentStatusException

import kotlinx.coroutines.rx2.await

/**
 * Pre-authorises the reload (setup: apply without KYC; update: apply update), confirms the payment
 * intent and polls its status. FAILED and a still PENDING status are thrown for handleError.
 */
suspend fun DataSource.stripePaymentIntentStatus(
    request: ApplyEZReloadRequest,
    helper: AbtAtuPresenterHelper,
): StripePaymentIntentStatusResponse {
    val preAuth = (if (helper.setupView != null) applyEZReloadWithoutKyc(request) else applyAbtAtuUpdate(request)).await()
    return settledStatus(helper.pollStripeErrorMsg(helper.getPaymentIntentIdByPaymentResult(preAuth)))
}

private fun settledStatus(response: StripePaymentIntentStatusResponse) = when (response.status) {
    StripePaymentIntentStatusResponse.Status.FAILED -> throw StripePaymentIntentStatusException(response.errorMessage)
    StripePaymentIntentStatusResponse.Status.PENDING -> throw QuerySyncStatusFailureException()
    else -> response
}

/** Setup: an eligible bank goes through DDA (toggle on and a DDA source) or the card's payment intent. */
suspend fun applyAbtAtuBody(
    atuPresenterHelper: AbtAtuPresenterHelper,
    dataSource: DataSource,
    applyEZReloadRequest: ApplyEZReloadRequest,
    sofType: String,
) {
    try {
        if (!atuPresenterHelper.checkEligibility(applyEZReloadRequest, dataSource)) return
        applyEZReloadRequest.deviceId = atuPresenterHelper.getDeviceId()
        if (FeatureToggleUtils.isDdaEnabled() && SofType.DDA.value == sofType) {
            atuPresenterHelper.applyAtuWithDda(applyEZReloadRequest, dataSource)
        } else {
            atuPresenterHelper.preAuthWithPaymentIntent(applyEZReloadRequest, dataSource)
        }
    } catch (e: Throwable) {
        atuPresenterHelper.handleSecureAuthError(e)
    }
}

/** After the bank's 3-D Secure page: the payment intent's settled status decides the outcome. */
@Suppress("UNUSED_PARAMETER")
suspend fun handleStripeAuthResultBody(
    atuPresenterHelper: AbtAtuPresenterHelper,
    authorization: String,
    accountUtil: AccountUtil,
    ezReloadRequest: ApplyEZReloadRequest,
) {
    try {
        settledStatus(atuPresenterHelper.pollStripeErrorMsg(atuPresenterHelper.getPaymentIntentIdByAuthResult(authorization)))
        atuPresenterHelper.setupView?.showSuccess() ?: atuPresenterHelper.updateView?.showSuccess()
    } catch (e: Throwable) {
        atuPresenterHelper.handleSecureAuthError(e)
    }
}

/** Update: as setup, with the DDA update or the update's payment intent. */
suspend fun updateAbtAtuBody(
    atuPresenterHelper: AbtAtuPresenterHelper,
    dataSource: DataSource,
    applyEZReloadRequest: ApplyEZReloadRequest,
    sof: SOFEntity,
    accountUtil: AccountUtil,
) {
    try {
        if (!atuPresenterHelper.checkEligibility(applyEZReloadRequest, dataSource)) return
        applyEZReloadRequest.deviceId = atuPresenterHelper.getDeviceId()
        if (FeatureToggleUtils.isDdaEnabled() && SofType.DDA.value == sof.getSofType()) {
            atuPresenterHelper.updateAtuWithDda(applyEZReloadRequest, dataSource)
        } else {
            atuPresenterHelper.preAuthEzUpdateAbt(dataSource, applyEZReloadRequest, accountUtil)
        }
    } catch (e: Throwable) {
        atuPresenterHelper.handleSecureAuthError(e)
    }
}
