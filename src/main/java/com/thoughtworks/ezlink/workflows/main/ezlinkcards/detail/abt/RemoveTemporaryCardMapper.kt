/*
 * Removes the card from local storage when the stored card is temporary. Otherwise it emits a
 * placeholder value, so the chain continues either way.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import com.thoughtworks.ezlink.models.card.CardEntity
import io.reactivex.Single
import io.reactivex.SingleSource

internal class RemoveTemporaryCardMapper(private val presenter: AbtCardDetailPresenter) : (CardEntity) -> SingleSource<Any> {

    override fun invoke(localCardEntity: CardEntity): SingleSource<Any> =
        if (localCardEntity.isTemporary) {
            // Removal uses the presenter's current card CAN, not the CAN of localCardEntity.
            presenter.dataSource.removeLocalCard(presenter.cardEntity?.can)
        } else {
            Single.just(Any())
        }
}
