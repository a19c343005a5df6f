/*
 * Passes the request straight to the data source's topUpMix and returns its single, so a chain can
 * flatMap requests into mix responses.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.topup.TopUpMixResponse
import com.thoughtworks.ezlink.models.topup.TopUpRequest
import io.reactivex.SingleSource

internal class TopUpMixCallV1(private val presenter: AbtTopupPresenter) : (TopUpRequest) -> SingleSource<out TopUpMixResponse> {
  override fun invoke(request: TopUpRequest): SingleSource<out TopUpMixResponse> {
    return presenter.dataSource.topUpMix(request)
  }
}
