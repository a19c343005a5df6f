/*
 * Consumer that sets a card entity's sync status from one flag and writes the card back through
 * the repository's local upsert.
 */
package com.thoughtworks.ezlink.data.source;

import com.thoughtworks.ezlink.models.card.CardEntity;

import io.reactivex.functions.Consumer;

public final class CardEnabledConsumer implements Consumer{


    public final DataRepository repository;
    public final boolean enabled;

    public CardEnabledConsumer(
            DataRepository repository,
            boolean enabled
    ) {
        this.repository = repository;
        this.enabled = enabled;
    }

    @Override
    public final void accept(Object it) {
        CardEntity cardEntity =(CardEntity) it;

        // Enabled stores 7 and disabled stores 0; disabling also resets the top-up amount to 0
        // before the write.
        cardEntity.syncStatus = this.enabled ? 7 : 0;
        if(!enabled) {
            cardEntity.topupAmount = 0;
        }
        this.repository.localDataSource.upsertCard(cardEntity);
    }



}
