/*
 * Discards the incoming top-up record, even a null one, and returns the checkout response fixed at
 * construction, so the chain continues with it.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.payment.PaylahCheckoutResponse
import com.thoughtworks.ezlink.models.topup.TopUpRecord

class UnfinishedPaylahResponseMapper(private val response: PaylahCheckoutResponse) :
        ((TopUpRecord?) -> PaylahCheckoutResponse?) {
    override fun invoke(t: TopUpRecord?): PaylahCheckoutResponse? {
        return response
    }
}
