/*
 * RxJava mapping steps for a top-up enquiry, chosen by kind and sharing the activity and the
 * top-up record. Kind 0 turns an enquiry response into a Single: any code other than the success
 * code becomes a failed Single, and success logs an event and chains a card fetch with error and
 * success hooks. Any other kind cleans up after a failure and passes the error on.
 */
package com.alipay.iap.android.loglite.topup;

import com.thoughtworks.ezlink.models.payment.PaylahEnquiryResponse;
import com.thoughtworks.ezlink.models.topup.TopUpRecord;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.PayLahRetryHandler;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.SOFTopupActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.TopupCardConsumer;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.PayLahException;

import com.alipay.iap.android.loglite.dispatch.DispatchHandler;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleDoOnError;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleMap;

import timber.log.Timber;

public final class PaylahEnquiryHandler implements Function {
    public final int kind;

    public final TopUpRecord record;

    public final SOFTopupActivity activity;

    public PaylahEnquiryHandler(SOFTopupActivity activity, TopUpRecord record, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.record = record;
    }

    @Override
    public final Object apply(Object obj) {
        Single cardSingle;
        int kind = this.kind;
        TopUpRecord record = this.record;
        SOFTopupActivity activity = this.activity;
        // Any kind other than 0 takes the error branch.
        switch (kind) {
            case 0:
                PaylahEnquiryResponse response = (PaylahEnquiryResponse) obj;
                int state = SOFTopupActivity.DEFAULT_STATE;
                String id = record.id;
                String can = activity.card.can;
                Timber.Forest.a("handlePaylahEnquiryResult called", new Object[0]);
                String code = response.code;
                // "0002" marks a successful PayLah payment
                if (!"0002".equals(code)) {
                    return Single.error(new PayLahException(code));
                }
                activity.firebaseHelper.logEvent("Paylah_payment_success");
                // Only reached for code "0002"; nothing is fetched until the returned Single is
                // subscribed.
                cardSingle = activity.dataSource.getCard(can, "ABT", true);
                DispatchHandler dispatchHandler = new DispatchHandler(24);
                // getClass() throws NullPointerException here if getCard returned null, before any
                // operator wraps it.
                cardSingle.getClass();
                SingleMap singleMap = new SingleMap(cardSingle, dispatchHandler);
                PayLahRetryHandler payLahRetryHandler = new PayLahRetryHandler(code);
                // The retry handler wraps the mapped Single, so it sees errors from both the card
                // fetch and the map step; the error still flows on.
                SingleDoOnError singleDoOnError = new SingleDoOnError(singleMap, payLahRetryHandler);
                TopupCardConsumer topupCardConsumer = new TopupCardConsumer(id, 2, activity);
                // The success hook is outermost, so TopupCardConsumer gets the mapped value only
                // after the whole chain has succeeded.
                return new SingleDoOnSuccess(singleDoOnError, topupCardConsumer);
            default:
                Throwable throwable = (Throwable) obj;
                int defaultState = SOFTopupActivity.DEFAULT_STATE;
                // A PayLahException with code "0001" keeps the record, as does any other
                // throwable. A response rejected in kind 0 with a code other than "0001" ends up
                // here and removes it.
                if (throwable instanceof PayLahException && !"0001".equals(((PayLahException) throwable).getCode())) {
                    activity.dataSource.removeTopUpRecord(record.id);
                }
                // The error is re-emitted as a failed Single, so callers still see the original
                // failure after the cleanup.
                return Single.error(throwable);
        }
    }
}
