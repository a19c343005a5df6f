/*
 * Maps any card value, null included, to the SyncStatusResponse captured at construction, and
 * drops the card.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.SyncStatusResponse
import com.thoughtworks.ezlink.models.card.CardEntity

internal class PollResponseFunction(private val response: SyncStatusResponse) : (CardEntity?) -> SyncStatusResponse {
    override fun invoke(entity: CardEntity?): SyncStatusResponse {
        return response;
    }
}
