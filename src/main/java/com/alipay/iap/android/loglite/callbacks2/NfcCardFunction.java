/*
 * RxJava function that turns a pair of an NFC tag and the card details read from it into a stream
 * of card update states for a top-up. After checking that the card read matches the expected can,
 * it chains a purse-limit check, a RemoteCardUpdater step with the tag, a rebate lookup for the
 * can and a final RemoteCardUpdater mapping. Each step starts only after the previous one
 * succeeds. Subscribers get an initial state first, then the chain's single result.
 */
package com.alipay.iap.android.loglite.callbacks2;

import android.nfc.Tag;

import com.talritix.nfc.CardDetails;
import com.talritix.nfc.NFCMException;
import com.thoughtworks.ezlink.base.pair.Pair;
import com.thoughtworks.ezlink.data.source.remote.RemoteCardUpdater;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.TopUpEventTracker;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;

public final class NfcCardFunction implements Function {
    public final NfcHelper nfcHelper;
    public final String can;
    public final int amount;
    public final TopUpEventTracker eventTracker;

    public NfcCardFunction(NfcHelper nfcHelper, String can, int amount, TopUpEventTracker topUpEventTracker) {
        this.nfcHelper = nfcHelper;
        this.can = can;
        this.amount = amount;
        this.eventTracker = topUpEventTracker;
    }

    @Override
    public final Object apply(Object obj) {
        Pair pair = (Pair) obj;
        // Throws NullPointerException here if the helper is null, before anything is chained.
        this.nfcHelper.getClass();
        Tag tag = (Tag) pair.first;
        CardDetails cardDetails = (CardDetails) pair.second;

        // The tapped card must be the one the top-up was requested for
        Single single = cardDetails.getCan().equals(this.can) ? Single.just(Boolean.TRUE)
                : Single.error(new NFCMException(NFCMException.desc[56], null, 56));
        SingleFlatMap map = new SingleFlatMap<>(single, new TopUpRebateFunction(this.nfcHelper, this.amount,
                cardDetails));
        SingleFlatMap map1 = new SingleFlatMap<>(map, new RemoteCardUpdater(2, this.nfcHelper, this.eventTracker, tag));
        SingleFlatMap map2 = new SingleFlatMap<>(map1,
                new TopUpRebateFunction(this.nfcHelper, this.can, this.amount, 2));
        SingleMap map3 = new SingleMap<>(map2, new RemoteCardUpdater(3, this.nfcHelper, tag, cardDetails));
        // Any error in the chain, including a can mismatch, is mapped to a value by MultiCallback,
        // so the stream emits a result instead of terminating with an error.
        SingleOnErrorReturn onErrorReturn = new SingleOnErrorReturn<>(map3, new MultiCallback(cardDetails, 3), null);
        // concatWith subscribes to the chain only after the initial state has been emitted.
        return Single.just(new NfcHelper.TalriTixCardUpdateState(0, 0, null)).toObservable().concatWith(onErrorReturn.toObservable());
    }
}
