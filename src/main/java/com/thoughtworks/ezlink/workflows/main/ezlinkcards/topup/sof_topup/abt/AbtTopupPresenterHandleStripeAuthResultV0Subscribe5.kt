/*
 * Success handler that hides the progress indicator and then shows the emitted card's available
 * balance on the presenter's view.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment

internal class AbtTopupPresenterHandleStripeAuthResultV0Subscribe5(private val presenter: AbtTopupPresenter) : Function1<CardEntity, Unit> {
    override fun invoke(card: CardEntity) {
        (presenter.view as BaseTopupFragment).hideProgress()
        // The parameter type is non-null CardEntity, so availableBalance is read without a null
        // check.
        presenter.view.showAvailableBalance(card.availableBalance)
    }
}
