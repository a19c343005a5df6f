/*
 * Handles the deferred refund status lookup for the ABT card detail presenter. Mode 0 takes the
 * result, stores it and shows the progress indicator only when the refund applies. Mode 1 hides
 * the indicator on failure. Any other mode passes a Throwable to ErrorUtils, with
 * CardDetailErrorAction mode 0 as the callback.
 */
package com.alipay.iap.android.loglite.m6

import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.models.DeferredRefundStatus
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailPresenter

class RefundStatusAction(
    @JvmField val presenter: AbtCardDetailPresenter,
    // 0: refund status result, 1: refund status error, other: blocking progress error
    @JvmField val mode: Int
) : Action1<Any?> {

    override fun apply(obj: Any?) {
        when (mode) {
            0 -> {
                var deferredRefundStatus: DeferredRefundStatus.Status? = null
                val refundStatus = obj as DeferredRefundStatus?

                presenter.deferredRefundStatus = refundStatus?.status

                val cardDetailFragment = presenter.view

                try {
                    if (refundStatus != null) {
                        val status = refundStatus.status
                        if (status != null) {
                            // valueOf throws IllegalArgumentException for a string that names no
                            // Status constant, and the catch then hides the progress. By that
                            // point the raw string has already been saved on the presenter.
                            deferredRefundStatus = DeferredRefundStatus.Status.valueOf(status)
                        }
                    }

                    val cardEntity = presenter.cardEntity
                    if (cardEntity != null) {
                        // Example: a parsed status on a blocked card that is not expired shows
                        // progress, while the same card when expired hides it. With no card
                        // entity, visibility is left unchanged.
                        val shouldShowLoading = (deferredRefundStatus != null &&
                                !cardEntity.isExpired &&
                                (cardEntity.isBlocked || cardEntity.isPendingBlock))
                        (cardDetailFragment as AbtCardDetailFragment).setProgressVisible(shouldShowLoading)
                    }
                } catch (e: Exception) {
                    (cardDetailFragment as AbtCardDetailFragment).setProgressVisible(false)
                }
            }

            1 -> {
                (presenter.view as AbtCardDetailFragment).setProgressVisible(false)
            }

            else -> {
                val e = obj as Throwable?
                if (e != null) {
                    // A null error is ignored. Otherwise CardDetailErrorAction mode 0 shows the code and message.
                    ErrorUtils.handleErrorWithCallbacks(e, CardDetailErrorAction(presenter, 0), true)
                }
            }
        }
    }
}
