/*
 * Records on the presenter's card whether auto top-up is activated and saves it, blocking until
 * the save ends, then returns the status unchanged.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import com.thoughtworks.ezlink.models.atu.ATUStatus

internal class AtuStatusMapper(private val presenter: AbtCardDetailPresenter) : (ATUStatus) -> ATUStatus {

    override fun invoke(status: ATUStatus): ATUStatus {
        presenter.cardEntity?.isAutoTopUp = status.isActivated()
        presenter.dataSource.saveCard(presenter.cardEntity).blockingGet()
        return status
    }
}
