package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.topup.TopUpMixResponse
import com.thoughtworks.ezlink.models.topup.TopUpRequest

import io.reactivex.SingleSource

/**
 * Forwards a TopUpRequest, which may be null, to the presenter data source's topUpMix call and
 * returns that call's SingleSource as is.
 */
internal class TopUpMixCaller(private val presenter: CbtTopupPresenter) : (TopUpRequest?) -> SingleSource<out TopUpMixResponse> {
    override fun invoke(request: TopUpRequest?): SingleSource<out TopUpMixResponse> {
        return presenter.dataSource.topUpMix(request)
    }
}
