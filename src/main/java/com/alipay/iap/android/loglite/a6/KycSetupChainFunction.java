package com.alipay.iap.android.loglite.a6;

import com.stripe.android.model.PaymentIntent;
import com.thoughtworks.ezlink.definitions.StripeConfig;
import com.thoughtworks.ezlink.models.ApplyEZReloadRequest;
import com.thoughtworks.ezlink.models.PreAuthResponse;
import com.thoughtworks.ezlink.models.atu.ATUStatus;
import com.thoughtworks.ezlink.models.payment.StripePaymentIntentStatusResponse;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUPresenter;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * One class serving several chain stages, picked by step. Both interfaces share the same step
 * value.
 */
public final class KycSetupChainFunction implements Function, Consumer {
    public final int step;
    public final KycSetupATUPresenter presenter;

    public KycSetupChainFunction(KycSetupATUPresenter kycSetupATUPresenter, int step) {
        this.step = step;
        this.presenter = kycSetupATUPresenter;
    }

    @Override
    public void accept(Object obj) {
        switch (step) {
            // Both branches do the same thing, calling updateSofStatus for the request's sofId
            // with null and TRUE, whatever ATUStatus arrives.
            case 0:
                ATUStatus aTUStatus = (ATUStatus) obj;
                String str = presenter.request.sofId;
                Boolean bool = Boolean.TRUE;
                presenter.sofHelper.updateSofStatus(str, null, bool);
                return;
            default:
                ATUStatus aTUStatus2 = (ATUStatus) obj;
                String str2 = presenter.request.sofId;
                Boolean bool2 = Boolean.TRUE;
                presenter.sofHelper.updateSofStatus(str2, null, bool2);
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        KycSetupATUPresenter kycSetupATUPresenter = this.presenter;
        switch (step) {
            case 0:
                // The incoming value must be a String. 3000L is handed through as given.
                return kycSetupATUPresenter.sofHelper.pollPaymentIntentStatus((String) obj, 3000L);
            case 1:
                StripePaymentIntentStatusResponse stripePaymentIntentStatusResponse = (StripePaymentIntentStatusResponse) obj;
                // The status response is ignored. Only the request's can drives the ATU status
                // lookup.
                String str = kycSetupATUPresenter.request.can;
                return kycSetupATUPresenter.dataSource.getATUStatus(str);
            case 2:
                PaymentIntent paymentIntent = (PaymentIntent) obj;
                return kycSetupATUPresenter.pollAtuStatus(kycSetupATUPresenter.request.can, paymentIntent.getId());
            case 3:
                String str2 = (String) obj;
                ApplyEZReloadRequest request = kycSetupATUPresenter.request;
                // Mutates the presenter's shared request in place and returns that same object, so
                // later stages reading presenter.request see this deviceId.
                request.deviceId = str2;
                return request;
            case 4:
                PreAuthResponse preAuthResponse = (PreAuthResponse) obj;
                kycSetupATUPresenter.getClass();
                // Both sourceId and clientSecret come from the pre-auth response, not from the
                // stored request.
                return kycSetupATUPresenter.sofHelper.confirmPayment(preAuthResponse.sourceId, preAuthResponse.clientSecret, StripeConfig.RETURN_URL);
            default:
                // Same as case 2, polling with the request's can and the intent's a field.
                PaymentIntent paymentIntent2 = (PaymentIntent) obj;
                return kycSetupATUPresenter.pollAtuStatus(kycSetupATUPresenter.request.can, paymentIntent2.getId());
        }
    }
}
