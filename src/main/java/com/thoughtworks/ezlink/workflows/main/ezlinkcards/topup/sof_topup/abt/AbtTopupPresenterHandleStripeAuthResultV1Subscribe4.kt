/*
 * Runs after the card result and requests a token for the currently selected source of funds; the
 * card argument is unused.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.card.CardEntity

internal class AbtTopupPresenterHandleStripeAuthResultV1Subscribe4(private val presenter: AbtTopupPresenter) : Function1<CardEntity?, Unit> {
    override fun invoke(card: CardEntity?) {
        // Returns early when no source of funds is selected, so requestToken only ever sees a
        // non-null sofEntity.
        val currSofEntity = presenter.sofSourceManager.currSofInfo?.sofEntity ?: return
        presenter.sofHelper.requestToken(
            currSofEntity.sofId,
            null,
            true
        )
    }
}
