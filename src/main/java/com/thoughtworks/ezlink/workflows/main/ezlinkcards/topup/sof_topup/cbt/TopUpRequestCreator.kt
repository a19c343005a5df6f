/*
 * Builds a TopUpRequest through the presenter from a pre-auth flag. The flag must be non-null, or
 * !! throws.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.topup.TopUpRequest

internal class TopUpRequestCreator(private val presenter: CbtTopupPresenter) : (Boolean?) -> TopUpRequest {
    override fun invoke(preAuth: Boolean?): TopUpRequest {
        return presenter.createTopUpRequest(preAuth!!)
    }
}
