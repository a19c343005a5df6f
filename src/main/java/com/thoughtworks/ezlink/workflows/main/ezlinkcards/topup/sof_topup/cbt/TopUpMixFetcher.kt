/*
 * Sends a top-up request, which may be null, to the data source's topUpMix call and passes its
 * single response on to the next step of the chain.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.topup.TopUpMixResponse
import com.thoughtworks.ezlink.models.topup.TopUpRequest
import io.reactivex.SingleSource

class TopUpMixFetcher(private val cbtPresenter: CbtTopupPresenter) :
    Function1<TopUpRequest?, SingleSource<out TopUpMixResponse>> {
  override fun invoke(request: TopUpRequest?): SingleSource<out TopUpMixResponse> =
      cbtPresenter.dataSource.topUpMix(request)
}
