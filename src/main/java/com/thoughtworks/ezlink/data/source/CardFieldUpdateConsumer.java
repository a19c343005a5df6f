/*
 * Consumer that overwrites chosen fields of a card entity and saves it through the repository's
 * local upsert. A null constructor argument keeps that field's current value, so one class serves
 * partial updates of sync status, sync start time and top-up amount.
 */
package com.thoughtworks.ezlink.data.source;

import com.thoughtworks.ezlink.base.optional.Optional;
import com.thoughtworks.ezlink.models.card.CardEntity;

import io.reactivex.functions.Consumer;

public final class CardFieldUpdateConsumer implements Consumer{


    public final DataRepository repository;
    public final  Integer syncStatus;
    public final  Optional syncStartAt;
    public final  Integer topupAmount;

    public CardFieldUpdateConsumer(
            DataRepository repository,
            Integer syncStatus,
            Optional syncStartAt,
            Integer topupAmount
    ) {
        this.repository = repository;
        this.syncStatus = syncStatus;
        this.syncStartAt = syncStartAt;
        this.topupAmount = topupAmount;
    }

    @Override
    public final void accept(Object it) {
        CardEntity entity =(CardEntity) it;

        if (this.syncStatus != null) {
            entity.syncStatus = this.syncStatus;
        }

        // A non-null but empty Optional is still written; only a null reference keeps the current
        // start time.
        if (this.syncStartAt != null) {
            entity.syncStartAt = this.syncStartAt;
        }

        if (this.topupAmount != null) {
            entity.topupAmount = this.topupAmount;
        }

        this.repository.localDataSource.upsertCard(entity);
    }


}
