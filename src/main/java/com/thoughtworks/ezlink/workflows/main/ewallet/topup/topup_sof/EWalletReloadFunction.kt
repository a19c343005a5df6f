/*
 * Reloads the wallet once the Stripe payment-intent status arrives. The status itself is ignored,
 * and the first item of the wallet stream for the presenter's wallet ID becomes the result; an
 * empty stream gives an error.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.models.payment.StripePaymentIntentStatusResponse
import io.reactivex.SingleSource

internal class EWalletReloadFunction(private val presenter: EWalletTopUpPresenter) :
    (StripePaymentIntentStatusResponse?) -> SingleSource<out EWalletEntity?> {
    override fun invoke(stripePaymentIntentStatusResponse: StripePaymentIntentStatusResponse?): SingleSource<out EWalletEntity?> {
        return presenter.dataSource.getEWallet(presenter.ewalletEntity?.ewalletId).firstOrError()
    }
}
