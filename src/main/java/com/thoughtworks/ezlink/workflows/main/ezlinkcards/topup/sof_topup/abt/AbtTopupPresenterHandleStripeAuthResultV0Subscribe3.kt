/*
 * Runs after a card result arrives and asks the presenter's sofHelper for a token for the
 * currently selected source of funds; the card value is unused.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.card.CardEntity

internal class AbtTopupPresenterHandleStripeAuthResultV0Subscribe3(private val presenter: AbtTopupPresenter) : Function1<CardEntity?, Unit> {
    override fun invoke(card: CardEntity?) {
        // If currSofInfo or its sofEntity is null, the chain stops and no token request is made.
        presenter.sofSourceManager.currSofInfo?.sofEntity
            ?.also {
                presenter.sofHelper.requestToken(it.sofId, null, true)
            }
    }
}
