/*
 * Chooses how to load the card stream from the card's relation to the user: an owned card is read
 * straight from the data source by canId, while any other card is first marked temporary and
 * saved.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.card.CardRelationEntity
import io.reactivex.ObservableSource
import io.reactivex.Single

class CardRelationToCardMapper(
        private val presenter: AbtCardDetailPresenter,
        private val canId: String?
) : Function1<CardRelationEntity, ObservableSource<out CardEntity>> {
    override fun invoke(relation: CardRelationEntity): ObservableSource<out CardEntity> {
        return if (relation.isOwnCard()) {
            presenter.dataSource.getCard(canId)
        } else {
            // A card not owned by the user is saved as temporary before being observed
            presenter.cardEntity?.isTemporary = true
            (presenter.dataSource.saveCard(presenter.cardEntity) as Single<Any>).flatMapObservable {
                presenter.dataSource.getCard(canId)
            }
        }
    }
}
