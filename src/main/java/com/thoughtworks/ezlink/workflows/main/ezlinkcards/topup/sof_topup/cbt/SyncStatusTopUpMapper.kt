/*
 * Starts a card top-up sync for a CAN and amount fixed at construction. It then emits the incoming
 * response instead of the sync call's card result.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.SyncStatusResponse

import io.reactivex.SingleSource

internal class SyncStatusTopUpMapper(
    private val presenter: CbtTopupPresenter,
    private val can: String,
    private val amount: Int
) : (SyncStatusResponse) -> SingleSource<out SyncStatusResponse> {
    override fun invoke(response: SyncStatusResponse): SingleSource<out SyncStatusResponse> {
        // Poll type depends on whether the response carries a start time
        val pollType =
            if (response.getStartTime().isPresent) 1
            else 7
        // The start time and the poll type both come from the incoming response. For example, an
        // absent start time gives poll type 7, and that absent value is still passed on.
        return presenter.dataSource.syncCardTopUp(can, pollType, response.getStartTime(), amount).map(PollResponseFunction(response))
    }
}
