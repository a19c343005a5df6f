/*
 * RxJava function that supplies one Single step of the NFC top-up chains, chosen by type. Type 0
 * and the default type look up the top-up rebate for a can and the stored amount through the
 * helper's data repository: type 0 takes the can from card details, and the default type takes it
 * from a string. Type 1 runs the purse-limit check for the amount against card details. The
 * incoming value is ignored, so the step only sequences after the previous one.
 */
package com.alipay.iap.android.loglite.callbacks2;

import com.talritix.nfc.CardDetails;
import com.thoughtworks.ezlink.models.topup.TopUpRebateRequest;
import com.thoughtworks.ezlink.models.topup.TopUpRebateResponse;
import com.thoughtworks.ezlink.utils.NfcHelper;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleResumeNext;

public final class TopUpRebateFunction implements Function {
    public final int type;
    public final NfcHelper nfcHelper;
    public final int amount;
    // card details for types 0 and 1, the card's CAN otherwise
    public final Object card;

    public TopUpRebateFunction(NfcHelper nfcHelper, Object card, int amount, int type) {
        this.type = type;
        this.nfcHelper = nfcHelper;
        this.card = card;
        this.amount = amount;
    }

    @Override
    public final Object apply(Object obj) {
        Single single;
        switch (this.type) {
            case 0:
                CardDetails cardDetails = (CardDetails) this.card;
                this.nfcHelper.getClass();
                single = this.nfcHelper.dataRepository.getTopUpRebate(
                        new TopUpRebateRequest(cardDetails.can, this.amount));
                // Fails with NullPointerException if the repository returned null, instead of
                // wrapping it.
                single.getClass();
                // A failed rebate lookup continues as no rebate (so does type 2).
                return new SingleResumeNext<>(single, error -> Single.just(new TopUpRebateResponse(false)));
            case 1:
                CardDetails cardDetails2 = (CardDetails) this.card;
                this.nfcHelper.getClass();
                return NfcHelper.checkPurseLimit(this.amount, cardDetails2);
            default:
                String can = (String) this.card;
                this.nfcHelper.getClass();
                single = this.nfcHelper.dataRepository.getTopUpRebate(new TopUpRebateRequest(can, this.amount));
                single.getClass();
                return new SingleResumeNext<>(single, error -> Single.just(new TopUpRebateResponse(false)));
        }
    }

    /**
     * Shorthand constructor that always builds type 1, the purse-limit check.
     */
    public TopUpRebateFunction(NfcHelper nfcHelper, int amount, CardDetails cardDetails) {
        this.type = 1;
        this.nfcHelper = nfcHelper;
        this.amount = amount;
        this.card = cardDetails;
    }
}
