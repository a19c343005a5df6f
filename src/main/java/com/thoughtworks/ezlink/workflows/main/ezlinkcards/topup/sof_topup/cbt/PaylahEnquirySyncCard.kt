/*
 * Adds a card sync after a PayLah enquiry; it ignores the emitted string, so only the values given
 * at construction shape the request.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.base.optional.Optional
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.payment.PaylahEnquiryResponse

import io.reactivex.SingleSource

internal class PaylahEnquirySyncCard(
    private val presenter: CbtTopupPresenter,
    private val syncStatus: Int,
    private val response: PaylahEnquiryResponse
) :
    (String?) -> SingleSource<out CardEntity> {
    override fun invoke(t: String?): SingleSource<out CardEntity> {
        // The presenter's canId is read when this runs, not at construction, and the enquiry's
        // start time is wrapped as a present Optional.
        return presenter.dataSource.syncCardTopUp(
            presenter.canId, syncStatus,
            Optional.of(response.startTime), null
        )
    }
}
