/*
 * Ignores the card argument, which may be null, and returns the SyncStatusResponse given to the
 * constructor unchanged.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.SyncStatusResponse
import com.thoughtworks.ezlink.models.card.CardEntity

internal class RefreshResponseFunction(private val response: SyncStatusResponse) : (CardEntity?) -> SyncStatusResponse {
    override fun invoke(entity: CardEntity?): SyncStatusResponse {
        return response
    }
}
