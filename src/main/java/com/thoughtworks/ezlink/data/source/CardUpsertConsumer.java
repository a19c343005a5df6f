/*
 * Consumer that inserts or updates the card given at construction and ignores the value it
 * receives. It looks up the stored row by the card's CAN and converts the entity to its Room form.
 * It then inserts when no row exists, and otherwise updates the row when updateExisting is set.
 */
package com.thoughtworks.ezlink.data.source;

import com.thoughtworks.ezlink.data.source.local.LocalDataSource;
import com.thoughtworks.ezlink.data.source.local.room.TalriTixCardDao_Impl;
import com.thoughtworks.ezlink.data.source.local.room.RoomTalriTixCard;
import com.thoughtworks.ezlink.models.card.CardEntity;

import io.reactivex.functions.Consumer;

public final class CardUpsertConsumer implements Consumer {

    public final DataRepository repository;
    public final  CardEntity cardEntity;
    public final  boolean updateExisting;

    public CardUpsertConsumer(
            DataRepository repository,
            CardEntity cardEntity
    ) {
        this.repository = repository;
        this.cardEntity = cardEntity;
        // The only constructor sets this to true, so an existing row is updated in place rather
        // than skipped.
        this.updateExisting = true;
    }

    @Override
    public final void accept(Object it) {
        LocalDataSource localDataSource = this.repository.localDataSource;
        CardEntity cardEntity = this.cardEntity;
        String can = cardEntity.can;
        TalriTixCardDao_Impl cardDao = (TalriTixCardDao_Impl) localDataSource.cardDao;
        RoomTalriTixCard existingCard = cardDao.getCardById(can);
        RoomTalriTixCard roomCard = LocalDataSource.toRoomCard(cardEntity);
        if (existingCard == null) {
            cardDao.insertCards(roomCard);
        } else if (this.updateExisting) {
            cardDao.updateCards(roomCard);
        }
    }
}
