/*
 * RxJava Function and Consumer whose mode selects one step of the presenter's ATU flow against the
 * selected source of funds. Every step reads presenter state such as sofKey, selectedSof,
 * sofHelper, dataSource and accountUtil at call time, not at construction. The Function modes poll
 * a payment intent, call atu, turn a PaymentIntent into requestAtu, build an AtuSOFRequest from a
 * device id, confirm a payment from a pre-auth response, and check that an AtuResponse carries the
 * selected card. The Consumer side marks the response's card through updateSof.
 */
package com.alipay.iap.android.loglite.sof2;

import com.stripe.android.model.PaymentIntent;
import com.thoughtworks.ezlink.definitions.StripeConfig;
import com.thoughtworks.ezlink.models.PreAuthResponse;
import com.thoughtworks.ezlink.models.atu.AtuResponse;
import com.thoughtworks.ezlink.models.atu.AtuSOFRequest;
import com.thoughtworks.ezlink.models.payment.StripePaymentIntentStatusResponse;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.exception.PollFailException;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit.UpdateSOFPresenter;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class UpdateSOFPollingFunction implements Function, Consumer {
    public final int mode;
    public final UpdateSOFPresenter presenter;

    public UpdateSOFPollingFunction(UpdateSOFPresenter updateSOFPresenter, int i2) {
        this.mode = i2;
        this.presenter = updateSOFPresenter;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                return this.presenter.sofHelper.pollPaymentIntent((String) obj, 3000L);
            case 1:
                // The status response is only cast and never read; the call depends only on the
                // presenter's sofKey.
                StripePaymentIntentStatusResponse stripePaymentIntentStatusResponse = (StripePaymentIntentStatusResponse) obj;
                return this.presenter.dataSource.atu(this.presenter.sofKey);
            case 2:
                // Modes 2 and 5 are identical: the intent's a field and the presenter's sofKey go
                // to requestAtu.
                UpdateSOFPresenter updateSOFPresenter = this.presenter;
                String str = ((PaymentIntent) obj).a;
                updateSOFPresenter.getClass();
                return this.presenter.requestAtu(this.presenter.sofKey, str);
            case 3:
                // selectedSof must be set and accountUtil.getUser() must return a user, or this
                // throws NullPointerException. deviceId is filled in afterwards because the
                // three-argument constructor does not take it.
                AtuSOFRequest atuSOFRequest = new AtuSOFRequest(this.presenter.sofKey, this.presenter.selectedSof.sofId, this.presenter.accountUtil.getUser().nricOrFin);
                atuSOFRequest.deviceId = (String) obj;
                return atuSOFRequest;
            case 4:
                UpdateSOFPresenter updateSOFPresenter2 = this.presenter;
                PreAuthResponse preAuthResponse = (PreAuthResponse) obj;
                updateSOFPresenter2.getClass();
                // Both the source id and the client secret come from the pre-auth response,
                // together with the fixed StripeConfig return URL.
                return this.presenter.sofHelper.confirmPayment(preAuthResponse.sourceId, preAuthResponse.clientSecret, StripeConfig.RETURN_URL);
            case 5:
                UpdateSOFPresenter updateSOFPresenter3 = this.presenter;
                String str2 = ((PaymentIntent) obj).a;
                updateSOFPresenter3.getClass();
                return this.presenter.requestAtu(this.presenter.sofKey, str2);
            default:
                UpdateSOFPresenter updateSOFPresenter4 = this.presenter;
                AtuResponse atuResponse = (AtuResponse) obj;
                updateSOFPresenter4.getClass();
                SOFEntity sOFEntity = atuResponse.sofCard;
                // keep polling until the response carries the selected card
                if (sOFEntity == null || !sOFEntity.sofId.equals(this.presenter.selectedSof.sofId)) {
                    throw new PollFailException();
                }
                return atuResponse;
        }
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Both modes run the same update, so the mode value has no effect on the Consumer side.
        // sofCard must be non-null or this throws NullPointerException.
        switch (this.mode) {
            case 0:
                this.presenter.getClass();
                this.presenter.sofHelper.updateSof(((AtuResponse) obj).sofCard.sofId, null, Boolean.TRUE);
                return;
            default:
                this.presenter.getClass();
                this.presenter.sofHelper.updateSof(((AtuResponse) obj).sofCard.sofId, null, Boolean.TRUE);
                return;
        }
    }
}
