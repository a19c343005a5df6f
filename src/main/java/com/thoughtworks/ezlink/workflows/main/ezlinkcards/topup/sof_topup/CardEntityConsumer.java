/*
 * Rx Consumer that ignores the value it receives and acts on a fixed card id. Types 0 and 1 ask
 * the presenter's data source to refresh that card, and any other type passes the id to the
 * activity's card listener.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup;

import io.reactivex.functions.Consumer;

public final class CardEntityConsumer implements Consumer {
    public final int type;
    public final Object target;
    public final String cardId;

    public CardEntityConsumer(String cardId, int type, Object target) {
        this.type = type;
        this.target = target;
        this.cardId = cardId;
    }

    @Override
    public final void accept(Object obj) {
        String cardId = this.cardId;
        Object target = this.target;
        // For types 0 and 1, target must be a SOFTopupPresenter, and otherwise a SOFTopupActivity,
        // or the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                ((SOFTopupPresenter) target).dataSource.refreshCard(cardId);
                return;
            case 1:
                ((SOFTopupPresenter) target).dataSource.refreshCard(cardId);
                return;
            default:
                ((SOFTopupActivity) target).cardListener.onCardLoaded(cardId);
                return;
        }
    }
}
