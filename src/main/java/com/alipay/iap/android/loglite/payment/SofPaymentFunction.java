/*
 * Handles the payment-intent step of adding a card for AddSOFFormPresenter: mode 0 recovers from
 * an error, mode 1 looks the new card up in the saved list, and other modes pass errors straight
 * to handlePaymentIntentError. The same class acts as the Predicate that picks the card out of
 * that list.
 */
package com.alipay.iap.android.loglite.payment;

import com.thoughtworks.ezlink.models.payment.StripePaymentIntentStatusResponse;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils;
import com.thoughtworks.ezlink.workflows.main.sof.add.AddSOFFormPresenter;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.operators.single.SingleFlatMapIterableObservable;

public final class SofPaymentFunction implements Function, Predicate {
    public final int mode;
    public final AddSOFFormPresenter presenter;
    public final String sourceId;

    public SofPaymentFunction(AddSOFFormPresenter presenter, String sourceId, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.sourceId = sourceId;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                Throwable error = (Throwable) obj;
                this.presenter.getClass();
                // The intent id is the sourceId text before "_secret", so "pi_1_secret_x" gives
                // "pi_1", and a sourceId without "_secret" makes substring(0, -1) throw. With the
                // skip toggle on, that id is returned at once and the error is dropped.
                return FeatureToggleUtils.shouldSkipPaymentIntentCheck() ? Single.just(this.sourceId.substring(0, this.sourceId.indexOf("_secret"))) : this.presenter.getSofHelper().handlePaymentIntentError(this.sourceId.substring(0, this.sourceId.indexOf("_secret")), error);
            case 1:
                StripePaymentIntentStatusResponse stripePaymentIntentStatusResponse = (StripePaymentIntentStatusResponse) obj;

                Single single = this.presenter.getDataSource().getSOFList();
                StripeIntentFunction listFunction = new StripeIntentFunction(1);
                // The saved cards are emitted one at a time, and the first for which
                // isLastFourDigitsMatch(sourceId, maskedCardNumber) is true is returned; if none
                // matches, firstOrError signals NoSuchElementException.
                return new SingleFlatMapIterableObservable<>(single, listFunction).filter(new SofPaymentFunction(this.presenter, this.sourceId, 1)).firstOrError();
            default:
                return this.presenter.getSofHelper().handlePaymentIntentError(this.sourceId, (Throwable) obj);
        }
    }

    @Override // io.reactivex.functions.Predicate
    public boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                this.presenter.getClass();
                return AddSOFFormPresenter.isLastFourDigitsMatch(this.sourceId, ((SOFEntity) obj).maskedCardNumber);
            default:
                this.presenter.getClass();
                return AddSOFFormPresenter.isLastFourDigitsMatch(this.sourceId, ((SOFEntity) obj).maskedCardNumber);
        }
    }
}
