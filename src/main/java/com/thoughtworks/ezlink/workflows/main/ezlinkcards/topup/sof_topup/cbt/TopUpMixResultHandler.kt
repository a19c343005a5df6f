/*
 * Handles a mixed top-up response. Only when direct pay did not succeed and a secure top-up
 * response exists does it refresh the presenter's card and save a Stripe record.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.topup.TopUpMixResponse

internal class TopUpMixResultHandler(private val presenter: CbtTopupPresenter) : (TopUpMixResponse) -> Unit {
    override fun invoke(response: TopUpMixResponse) {
        if (!response.isDirectPaySuccess() && response.secureTopUpResponse != null) {
            presenter.dataSource.refreshCard(presenter.canId)
            // A null client secret becomes an empty string before createStripeRecord is called.
            response.secureTopUpResponse?.let { secureTopUpResponse ->
                presenter.dataSource.saveStripeRecord(presenter.createStripeRecord(secureTopUpResponse.clientSecret.orEmpty()))
            }
        }
    }
}
