/*
 * Function object that sends a top-up request to the presenter's data source through topUpMix and
 * returns that single unchanged, matching the shape a flatMap step expects.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.topup.TopUpMixResponse
import com.thoughtworks.ezlink.models.topup.TopUpRequest
import io.reactivex.SingleSource

internal class TopUpMixCallV0(private val presenter: AbtTopupPresenter) : (TopUpRequest) -> SingleSource<out TopUpMixResponse> {
  override fun invoke(request: TopUpRequest): SingleSource<out TopUpMixResponse> {
    return presenter.dataSource.topUpMix(request)
  }
}
