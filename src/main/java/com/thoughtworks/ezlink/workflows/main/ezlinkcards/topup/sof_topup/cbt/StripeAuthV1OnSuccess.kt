/*
 * Last success step of Stripe v1 authorisation: it ignores the sync status, hides progress, and
 * shows the presenter's card available balance, which is null when no card is set.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.SyncStatusResponse
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment

internal class StripeAuthV1OnSuccess(private val presenter: CbtTopupPresenter) :
    (SyncStatusResponse?) -> Unit {
    override fun invoke(t: SyncStatusResponse?) {
        (presenter.view as BaseTopupFragment).hideProgress()
        presenter.view.showAvailableBalance(presenter.card?.availableBalance)
    }
}
