/*
 * Forwards each refund status to the wrapped action after resetting the fragment's status bar
 * theme, so the theme is restored before the action runs; a null action only resets it.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.models.DeferredRefundStatus

class CardBlockingProgressCallback(
        private val presenter: AbtCardDetailPresenter,
        private val action: Action1<in DeferredRefundStatus>?
) : Function1<DeferredRefundStatus, Unit> {
    override fun invoke(status: DeferredRefundStatus) {
        (presenter.view as AbtCardDetailFragment).setStatusBarTheme(false)
        action?.apply(status)
    }
}
