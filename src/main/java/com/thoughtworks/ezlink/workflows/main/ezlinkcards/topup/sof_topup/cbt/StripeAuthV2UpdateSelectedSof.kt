/*
 * Same as StripeAuthV1UpdateSelectedSof: after a sync status arrives, asks for a token for the
 * selected source of funds, if one is selected.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.SyncStatusResponse

internal class StripeAuthV2UpdateSelectedSof(private val presenter: CbtTopupPresenter) :
    (SyncStatusResponse?) -> Unit {
    override fun invoke(t: SyncStatusResponse?) {
        presenter.sofSourceManager.selectedSof?.sofEntity?.let { sofEntity ->
            presenter.sofHelper.requestToken(sofEntity.sofId, null, true)
        }
    }
}
