/*
 * RxJava function with two unrelated uses, chosen by type. Type 0 maps card details to a stream of
 * top-up states: an initial state, then the result of a chain that checks the purse limit, passes
 * through a MultiCallback step, looks up the rebate for the card's can and maps the outcome
 * through RemoteCardFetcher. Any error in that chain is mapped to a value. Any other type maps
 * each incoming error either to a one-item Flowable of that error or to an error Flowable,
 * counting attempts in a shared AtomicInteger.
 */
package com.alipay.iap.android.loglite.callbacks2;

import com.talritix.nfc.CardDetails;
import com.thoughtworks.ezlink.data.source.remote.RemoteCardFetcher;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.workflows.main.stripe.StripePaymentIntentStatusException;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.flowable.FlowableJust;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;

import java.util.concurrent.atomic.AtomicInteger;

public final class NfcRetryFunction implements Function {
    public final int type;
    public final Object target;
    // top-up amount for type 0, maximum retry count otherwise
    public final int value;

    public NfcRetryFunction(int value, int type, Object obj) {
        this.type = type;
        this.target = obj;
        this.value = value;
    }

    @Override
    public final Object apply(Object obj) {
        Flowable flowable;
        switch (this.type) {
            case 0:
                NfcHelper nfcHelper = (NfcHelper) this.target;
                CardDetails cardDetails = (CardDetails) obj;
                nfcHelper.getClass();
                Single single = NfcHelper.checkPurseLimit(this.value, cardDetails);
                SingleFlatMap map = new SingleFlatMap<>(single, new MultiCallback(nfcHelper, 1));
                // Type 0 of TopUpRebateFunction looks up the rebate by the card's can and falls
                // back to no rebate on failure.
                SingleFlatMap map1 = new SingleFlatMap<>(map,
                        new TopUpRebateFunction(nfcHelper, cardDetails, this.value, 0));
                SingleMap map2 = new SingleMap<>(map1, new RemoteCardFetcher(1, nfcHelper, cardDetails));
                SingleOnErrorReturn onErrorReturn = new SingleOnErrorReturn<>(map2, new MultiCallback(cardDetails, 3), null);
                return Single.just(new NfcHelper.TalriTixCardUpdateState(0, 0, null)).o().concatWith(onErrorReturn);
            default:
                AtomicInteger atomicInteger = (AtomicInteger) this.target;
                Throwable th = (Throwable) obj;
                // getAndIncrement compares the count before adding one. With a limit of 3, the
                // errors seen at counts 0, 1 and 2 pass on, and the fourth error ends the stream.
                // A StripePaymentIntentStatusException ends it at once, whatever the count.
                if (atomicInteger.getAndIncrement() >= this.value || (th instanceof StripePaymentIntentStatusException)) {
                    flowable = Flowable.error(th);
                } else {
                    int ignored = Flowable.a_3;
                    // A null error is rejected with NullPointerException before it is wrapped.
                    if (th == null) {
                        throw new NullPointerException("item is null");
                    }
                    flowable = new FlowableJust<>(th);
                }
                return flowable;
        }
    }
}
