/*
 * Supplies the mapping functions of the auto-reload update chain, with each step chosen by its
 * number. Steps 1 and 3 share the presenter's reloadRequest: step 1 writes the device id into it
 * and step 3 reads its can.
 */
package com.alipay.iap.android.loglite.z5;

import com.stripe.android.model.PaymentIntent;
import com.thoughtworks.ezlink.definitions.StripeConfig;
import com.thoughtworks.ezlink.models.PreAuthResponse;
import com.thoughtworks.ezlink.models.atu.AtuInfoResponse;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.update.AbtAtuUpdatePresenter;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.exception.PollFailException;

import io.reactivex.functions.Function;

/**
 * Steps of the auto-reload update chain: 1 the device id into the request, 2 confirm the
 * pre-authorised source, 3 poll the reload, 4 a reload with an amount counts as updated.
 */
public final class b implements Function {
    private final AbtAtuUpdatePresenter presenter;
    private final int step;

    public b(AbtAtuUpdatePresenter presenter, int step) {
        this.presenter = presenter;
        this.step = step;
    }

    @Override
    public Object apply(Object value) {
        // Any step other than 1, 2 or 3 falls to the default, the final amount check.
        switch (step) {
            case 1:
                presenter.reloadRequest.deviceId = (String) value;
                // The shared request object itself is passed on, with value, the device id String,
                // now stored in it.
                return presenter.reloadRequest;
            case 2:
                PreAuthResponse preAuth = (PreAuthResponse) value;
                return presenter.sofHelper.confirmPaymentIntent(preAuth.sourceId, preAuth.clientSecret, StripeConfig.UPDATE_RETURN_URL);
            case 3:
                // Polls with the card number already held in reloadRequest and the id of the
                // confirmed PaymentIntent.
                return presenter.pollAbtAtuStatus(presenter.reloadRequest.can, ((PaymentIntent) value).getId());
            default:
                // An amount of 0 or less throws PollFailException and fails the chain. For
                // example, atuAmount 0 fails and 10 returns true.
                if (((AtuInfoResponse) value).atuAmount <= 0) {
                    throw new PollFailException();
                }
                return true;
        }
    }
}
