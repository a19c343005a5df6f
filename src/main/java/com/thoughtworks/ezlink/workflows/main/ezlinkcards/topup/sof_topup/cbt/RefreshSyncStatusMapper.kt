/*
 * Starts a card top-up sync for the given CAN through the presenter's data source. The sync call's
 * card result is then replaced by the original response.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.SyncStatusResponse

import io.reactivex.SingleSource

internal class RefreshSyncStatusMapper(
    private val presenter: CbtTopupPresenter,
    private val can: String
) : (SyncStatusResponse) -> SingleSource<out SyncStatusResponse> {
    override fun invoke(response: SyncStatusResponse): SingleSource<out SyncStatusResponse> {
        // Poll type depends on whether the response carries a start time
        val pollType =
            if (response.getStartTime().isPresent) 1
            else 7
        // presenter.amount is read each time invoke runs, not when the mapper is built, so later
        // changes to it reach the sync call.
        return presenter.dataSource.syncCardTopUp(
            can,
            pollType,
            response.getStartTime(),
            presenter.amount
        ).map(RefreshResponseFunction(response))
    }
}
