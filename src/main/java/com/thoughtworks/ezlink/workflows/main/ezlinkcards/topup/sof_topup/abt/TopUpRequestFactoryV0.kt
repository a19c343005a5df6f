/*
 * Builds a top-up request by delegating to the presenter's createTopUpRequest, passing the
 * isFamilyFrom2To1 flag through unchanged.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.topup.TopUpRequest

internal class TopUpRequestFactoryV0(private val presenter: AbtTopupPresenter) : (Boolean) -> TopUpRequest {
  override fun invoke(isFamilyFrom2To1: Boolean): TopUpRequest {
    return presenter.createTopUpRequest(isFamilyFrom2To1)
  }
}
