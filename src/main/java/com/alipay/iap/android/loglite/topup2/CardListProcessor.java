/*
 * Helper implementing many callback interfaces, of which only the two apply methods do work. The
 * one-argument apply sorts a list of TopUpFeesResponse by denomination in place and returns that
 * same list. The two-argument apply drops a freshly read card that is already in a list of
 * CardEntity. The schedule, consume, deferred and logging callbacks are empty, and neither
 * constructor keeps anything.
 */
package com.alipay.iap.android.loglite.topup2;

import com.talritix.nfc.CardDetails;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.firebase.events.EventHandler;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.thoughtworks.ezlink.base.optional.Optional;
import com.thoughtworks.ezlink.models.card.CardEntity;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

public final class CardListProcessor implements Function, TransportScheduleCallback, Deferred.DeferredHandler, HttpLoggingInterceptor.Logger, Consumer, BiFunction, EventHandler {
    public CardListProcessor(FirebaseMessaging.AutoInit autoInit) {
    }

    public CardListProcessor() {
    }

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        // Sorts the passed list itself, not a copy, so it must be mutable and hold only
        // TopUpFeesResponse elements, or the comparator's cast throws.
        Collections.sort(list, new DenominationComparator());
        return list;
    }

    @Override
    public void onSchedule(Exception exc) {
    }

    @Override
    public void accept(Object obj) {
    }

    // Drops the read card when a card with the same CAN is already in the list.
    @Override
    public Object apply(Object obj, Object obj2) {
        Optional optional = (Optional) obj;
        List list = (List) obj2;
        // An empty optional is returned unchanged; the first entity whose can equals the card's
        // CAN ends the scan with an empty result.
        if (optional.isPresent()) {
            for (Object item : list) {
                if (((CardEntity) item).can.equals(((CardDetails) optional.get()).getCan())) {
                    return Optional.empty();
                }
            }
        }
        return optional;
    }

    @Override
    public void handle(Provider provider) {
    }

    @Override
    public void log(String str) {
    }
}
