/*
 * Checks a Paylah checkout response's code. If the code is accepted, it builds a top-up record
 * from the response's message id using the presenter, then saves that record through the
 * presenter's data source.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.payment.PaylahCheckoutResponse
import io.reactivex.Single
import io.reactivex.SingleSource

// Records the pending Paylah transaction before passing the checkout response on
class PaylahCheckoutMapper(private val presenter: CbtTopupPresenter) : ((PaylahCheckoutResponse) -> SingleSource<out PaylahCheckoutResponse>) {
    override fun invoke(t: PaylahCheckoutResponse): SingleSource<out PaylahCheckoutResponse> {
        // Only code "0001" continues. Any other code, including null, turns the chain into an
        // error, so nothing is stored.
        if ("0001" != t.code) {
            return Single.error(Exception("No pending paylah transaction"))
        } else {
            return Single.just(t.msgId)
                    .map(presenter::createPaylahRecord)
                    .doOnSuccess {
                        // The card is marked unfinished before the record is saved. Both steps run
                        // only if createPaylahRecord returns without throwing.
                        presenter.dataSource.markUnfinishedTopUp(it.can)
                        presenter.dataSource.saveTopUpRecord(it)
                    }
                    .map { t } // return Paylah response
        }

    }
}
