/*
 * Hands a fee option tapped on the top-up screen to that screen's presenter, which shows the fees.
 */
package com.alipay.iap.android.loglite.r6

import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.models.topup.TopUpFeesResponse
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupPresenter

/** A tapped top-up amount becomes the amount to pay. */
class TopUpFeeTapAction(private val fragment: BaseTopupFragment) : Action1<TopUpFeesResponse> {
    /**
     * The fragment's presenter is cast to BaseTopupPresenter, so any other presenter type throws
     * ClassCastException here.
     */
    override fun apply(fee: TopUpFeesResponse) {
        (fragment.presenter as BaseTopupPresenter).showFees(fee)
    }
}
