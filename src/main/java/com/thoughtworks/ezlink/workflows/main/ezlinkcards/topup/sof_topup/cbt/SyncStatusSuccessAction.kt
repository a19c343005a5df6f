/*
 * Ignores the sync-status response and refreshes the screen. It hides progress and shows the
 * presenter's current card balance, or null when there is no card.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.SyncStatusResponse
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment

class SyncStatusSuccessAction(private val presenter: CbtTopupPresenter) :
        Function1<SyncStatusResponse?, Unit> {
    override fun invoke(response: SyncStatusResponse?) {
        (presenter.view as BaseTopupFragment).hideProgress()
        presenter.view.showAvailableBalance(presenter.card?.availableBalance)
    }
}
