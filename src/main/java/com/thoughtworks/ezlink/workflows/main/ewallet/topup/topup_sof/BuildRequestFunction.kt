/*
 * Adapts the presenter's static request builder into a function. Given an OTP, it builds the
 * top-up request from the current selection and returns the data source's mix top-up call.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import com.thoughtworks.ezlink.models.topup.TopUpMixResponse
import io.reactivex.SingleSource

internal class BuildRequestFunction(private val presenter: EWalletTopUpPresenter) :
    (String?) -> SingleSource<out TopUpMixResponse> {
    override fun invoke(otp: String?): SingleSource<out TopUpMixResponse> {
        val request = EWalletTopUpPresenter.buildTopUpRequest(presenter, otp)
        return presenter.dataSource.topUpEWalletMix(request)
    }
}
