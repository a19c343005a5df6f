package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment

internal class AbtTopupPresenterHandleStripeAuthResultV1Subscribe6(private val presenter: AbtTopupPresenter) : Function1<CardEntity?, Unit> {
    override fun invoke(card: CardEntity?) {
        (presenter.view as BaseTopupFragment).hideProgress()
        // A null card passes null to showAvailableBalance instead of failing. Progress is hidden first
        // either way.
        presenter.view.showAvailableBalance(card?.availableBalance)
    }

}
