/*
 * Saves a PayLah top-up record built from the checkout response's msgId, using an empty string
 * when msgId is null.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.payment.PaylahCheckoutResponse

internal class PaylahRedirectFunction(private val presenter: AbtTopupPresenter) : (PaylahCheckoutResponse) -> Unit {
    override fun invoke(response: PaylahCheckoutResponse) {
        presenter.dataSource.saveTopUpRecord(presenter.createPaylahRecord(response.msgId.orEmpty()))
    }
}
