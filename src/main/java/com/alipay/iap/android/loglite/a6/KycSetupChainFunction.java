/*
 * Serves as the step functions of an RxJava chain for KYC auto top-up setup, each instance
 * choosing its behaviour by the step number given at construction. As a Function it maps one
 * stage's result to the next: a device id into the presenter's shared request, a pre-auth response
 * into a Stripe payment confirmation, a string id into payment-intent polling, and a payment
 * intent or status response into an ATU status query. As a Consumer it marks the request's source
 * of funds as updated once an ATUStatus arrives. All steps read, and some change, state on the
 * given presenter.
 */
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

public final class KycSetupChainFunction implements Function, Consumer {
    /**
     * Selects the branch in both apply and accept; values outside the listed cases take the
     * default branch.
     */
    public final int step;
    public final KycSetupATUPresenter presenter;

    public KycSetupChainFunction(KycSetupATUPresenter kycSetupATUPresenter, int step) {
        this.step = step;
        this.presenter = kycSetupATUPresenter;
    }

    @Override
    public void accept(Object obj) {
        switch (step) {
            case 0:
                ATUStatus aTUStatus = (ATUStatus) obj;
                // The null second argument and Boolean.TRUE are passed on both branches; the
                // ATUStatus is cast, so another type throws ClassCastException, but its content is
                // not read.
                presenter.sofHelper.updateSofStatus(presenter.request.sofId, null, Boolean.TRUE);
                return;
            default:
                ATUStatus aTUStatus2 = (ATUStatus) obj;
                presenter.sofHelper.updateSofStatus(presenter.request.sofId, null, Boolean.TRUE);
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (step) {
            case 0:
                // The incoming string is cast and passed, with a 3000L long argument, to the
                // helper's payment-intent polling.
                return presenter.sofHelper.pollPaymentIntentStatus((String) obj, 3000L);
            case 1:
                StripePaymentIntentStatusResponse stripePaymentIntentStatusResponse = (StripePaymentIntentStatusResponse) obj;
                // The status response only triggers this step; the ATU status is fetched for the
                // request's can value.
                return presenter.dataSource.getATUStatus(presenter.request.can);
            case 2:
                PaymentIntent paymentIntent = (PaymentIntent) obj;
                // Polls ATU status for the request's can using the confirmed intent's id; the
                // default step does the same.
                return presenter.pollAtuStatus(presenter.request.can, paymentIntent.getId());
            case 3:
                String deviceId = (String) obj;
                ApplyEZReloadRequest request = presenter.request;
                // Mutates the presenter's shared request in place and returns that same object, so
                // later stages see the device id.
                request.deviceId = deviceId;
                return request;
            case 4:
                PreAuthResponse preAuthResponse = (PreAuthResponse) obj;
                presenter.getClass();
                // Confirms the payment with the pre-auth's source id and client secret and the
                // fixed StripeConfig return URL.
                return presenter.sofHelper.confirmPayment(preAuthResponse.sourceId, preAuthResponse.clientSecret, StripeConfig.RETURN_URL);
            default:
                PaymentIntent paymentIntent2 = (PaymentIntent) obj;
                return presenter.pollAtuStatus(presenter.request.can, paymentIntent2.getId());
        }
    }
}
