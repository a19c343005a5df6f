/*
 * Receives the freshly fetched deferred refund status while a blocked card is being removed, and
 * either reports that removal failed or goes on to remove the card.
 */
package com.alipay.iap.android.loglite.m6

import androidx.lifecycle.LifecycleOwner

import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.models.DeferredRefundStatus
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailPresenter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailViewModel

class RemoveAfterRefundCheckAction(
    @JvmField val viewModelStoreOwner: LifecycleOwner,
    @JvmField val presenter: AbtCardDetailPresenter,
    @JvmField val viewModel: AbtCardDetailViewModel
) : Action1<Any?> {

    override fun apply(deferredRefundStatus: Any?) {
        // Only the exact status REFUNDING stops removal; a null result or a null status lets the
        // card be removed.
        val status = deferredRefundStatus as DeferredRefundStatus?

        if ("REFUNDING" == status?.status) {
            (presenter.view as AbtCardDetailFragment).showRemoveFailed()
        } else {
            presenter.removeUnBlockedCard(viewModel, viewModelStoreOwner)
        }
    }
}
