/*
 * Serves the NFC top-up presenter as both an RxJava Function and a Consumer, with the
 * constructor's int choosing what each call does. As a Function, value 0 checks that
 * troubleshooting data belongs to the presenter's card and starts the sync-failure call. Value 1
 * pairs a troubleshooting response with whether a rebate was granted. Other values build an NFC
 * card Observable subscribed on the io scheduler. As a Consumer, it turns timer ticks into a
 * countdown by showing value minus the tick count.
 */
package com.alipay.iap.android.loglite.topup4;

import com.alipay.iap.android.loglite.callbacks2.MultiCallback;
import com.alipay.iap.android.loglite.callbacks2.NfcCardFunction;
import com.alipay.iap.android.loglite.callbacks2.NfcObservableSubscriber;
import com.thoughtworks.ezlink.base.pair.Pair;
import com.thoughtworks.ezlink.models.TroubleshootingData;
import com.thoughtworks.ezlink.models.TroubleshootingResponse;
import com.thoughtworks.ezlink.models.TroubleshootingSyncStatus;
import com.thoughtworks.ezlink.models.topup.TopUpRebateRequest;
import com.thoughtworks.ezlink.models.topup.TopUpRebateResponse;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.TopUpToNFCFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.TopUpToNFCPresenter;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleResumeNext;
import io.reactivex.schedulers.Schedulers;

public final class TopUpSyncFunction implements Function, Consumer {
    // Selects the apply branch; accept uses it as the countdown start value.
    public final int value;
    public final TopUpToNFCPresenter presenter;

    public TopUpSyncFunction(TopUpToNFCPresenter presenter, int value) {
        this.value = value;
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) {
        // Example: with value 30, tick 5 shows 25; ticks larger than value give negative numbers,
        // since the result is not clamped.
        Long tick = (Long) obj;
        TopUpToNFCPresenter topUpToNFCPresenter = this.presenter;
        topUpToNFCPresenter.getClass();
        ((TopUpToNFCFragment) topUpToNFCPresenter.view).updateCountdownText(this.value - tick.intValue());
    }

    @Override
    public Object apply(Object obj) {
        Single single;
        TopUpToNFCPresenter topUpToNFCPresenter = this.presenter;
        switch (this.value) {
            case 0:
                TroubleshootingData troubleshootingData = (TroubleshootingData) obj;
                topUpToNFCPresenter.getClass();
                String canId = troubleshootingData.getCanId();
                // equals is called on the presenter's cardId, so a null canId counts as a
                // mismatch, while a null cardId would throw NullPointerException.
                if (topUpToNFCPresenter.cardId.equals(canId)) {
                    single = topUpToNFCPresenter.dataSource.troubleShootSyncFailure(troubleshootingData);
                } else {
                    // A mismatch logs the nfc_tu_ts_wrong_card event and fails the Single with
                    // IncorrectCanIdException without calling troubleShootSyncFailure.
                    topUpToNFCPresenter.eventTracker.getFirebaseHelper().logSimpleEvent("nfc_tu_ts_wrong_card");
                    single = Single.error(new TroubleshootingSyncStatus.IncorrectCanIdException());
                }
                return single;
            case 1:
                TroubleshootingResponse troubleshootingResponse = (TroubleshootingResponse) obj;
                topUpToNFCPresenter.getClass();
                // Comparing from the literal side makes a null syncStatus count as not succeeded.
                // Only a succeeded sync calls topUpRebate with the card id and amount; every other
                // status pairs the response with FALSE at once.
                if ("SUCCEED".equals(troubleshootingResponse.syncStatus)) {
                    TopUpRebateRequest rebateRequest = new TopUpRebateRequest(topUpToNFCPresenter.cardId, troubleshootingResponse.amount);
                    Single rebateSingle = topUpToNFCPresenter.dataSource.topUpRebate(rebateRequest);
                    // A failed rebate call counts as no rebate, and its outcome is then mapped
                    // together with the original response.
                    SingleResumeNext resumeNext = new SingleResumeNext(rebateSingle, error -> Single.just(new TopUpRebateResponse(false)));
                    single = new SingleMap(resumeNext, rebate -> new Pair(troubleshootingResponse, ((TopUpRebateResponse) rebate).isHasRebated()));
                } else {
                    single = Single.just(new Pair(troubleshootingResponse, Boolean.FALSE));
                }
                return single;
            default:
                // Here obj must be an Integer, which is passed to NfcCardFunction as its int
                // argument; a null obj throws on intValue.
                Integer num = (Integer) obj;
                topUpToNFCPresenter.getClass();
                NfcHelper nfcHelper = topUpToNFCPresenter.nfcHelper;
                nfcHelper.getClass();
                // The Observable is created from an NfcObservableSubscriber over the presenter's
                // nfcDispatcher. Each emission is mapped through MultiCallback type 2, then
                // flatMapped through NfcCardFunction with the card id, this int and the event
                // tracker.
                Observable observable = Observable.create(new NfcObservableSubscriber(topUpToNFCPresenter.nfcDispatcher, 1)).map(new MultiCallback(nfcHelper, 2)).flatMap(new NfcCardFunction(nfcHelper, topUpToNFCPresenter.cardId, num.intValue(), topUpToNFCPresenter.eventTracker));
                // subscribeOn moves the subscription, including the create callback, onto the io
                // scheduler.
                return observable.subscribeOn(Schedulers.io());
        }
    }
}
