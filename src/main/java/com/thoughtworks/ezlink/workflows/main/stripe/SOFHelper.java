package com.thoughtworks.ezlink.workflows.main.stripe;

import com.stripe.android.Stripe;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentIntentParams;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.definitions.StripeConfig;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.security.EncryptionStrategy;

import com.thoughtworks.ezlink.models.payment.StripePaymentIntentStatusResponse;

import java.util.concurrent.TimeUnit;

import io.reactivex.Single;

/**
 * App-wide helper for sources of funds paid through Stripe: holds the encryption, the Stripe
 * client, the data source and analytics the top-up and SOF screens use.
 */
public class SOFHelper {

    public final EncryptionStrategy encryptionStrategy;
    public final Stripe stripe;
    public final DataSource dataSource;
    public final FirebaseHelper analytics;

    public SOFHelper(EncryptionStrategy encryptionStrategy, Stripe stripe, DataSource dataSource,
                     FirebaseHelper analytics) {
        this.encryptionStrategy = encryptionStrategy;
        this.stripe = stripe;
        this.dataSource = dataSource;
        this.analytics = analytics;
    }

    /** Confirms the payment intent with the saved card (source); 3-D Secure returns to returnUrl. */
    public Single<PaymentIntent> confirmPayment(String sourceId, String clientSecret, String returnUrl) {
        return Single.fromCallable(() -> stripe.confirmPaymentIntentSynchronous(
                PaymentIntentParams.createConfirmPaymentIntentWithSourceIdParams(sourceId, clientSecret, returnUrl),
                StripeConfig.PUBLISHABLE_KEY)).flatMap(this::checkStatus);
    }

    public Single<PaymentIntent> confirmPaymentIntent(String sourceId, String clientSecret, String returnUrl) {
        return confirmPayment(sourceId, clientSecret, returnUrl);
    }

    /** Reads the payment intent again (after 3-D Secure) and checks how it stands. */
    public Single<PaymentIntent> retrievePaymentIntent(String clientSecret) {
        return Single.fromCallable(() -> stripe.retrievePaymentIntentSynchronous(
                PaymentIntentParams.createRetrievePaymentIntentParams(clientSecret),
                StripeConfig.PUBLISHABLE_KEY)).flatMap(this::checkStatus);
    }

    /** The payment intent id inside a client secret ("pi_..._secret_..."). */
    public String paymentIntentIdOf(String clientSecret) {
        return clientSecret == null ? null : PaymentIntent.parseIdFromClientSecret(clientSecret);
    }

    /** Paid (or authorised) intents pass; one awaiting 3-D Secure asks for it; any other state failed. */
    private Single<PaymentIntent> checkStatus(PaymentIntent paymentIntent) {
        String status = paymentIntent.getStatus();
        if ("succeeded".equals(status) || "requires_capture".equals(status)) {
            analytics.logSimpleEvent("Stripe_3DS_payment_success");
            return Single.just(paymentIntent);
        }
        if ("requires_source_action".equals(status)) {
            return Single.error(new PaymentSecureException(paymentIntent.getRedirectUrl()));
        }
        return Single.error(new PaymentFailureException());
    }

    /**
     * Reads the payment intent's status from the server, again every intervalMillis while it is
     * PENDING, at most ten times; gives the first settled status or the last pending one.
     */
    public Single<StripePaymentIntentStatusResponse> pollPaymentIntentStatus(String paymentIntentId, long intervalMillis) {
        return dataSource.getStripePaymentIntentStatus(paymentIntentId)
                .delaySubscription(intervalMillis, TimeUnit.MILLISECONDS)
                .repeat(10)
                .takeUntil(r -> r.getStatus() != StripePaymentIntentStatusResponse.Status.PENDING)
                .lastOrError();
    }

    /**
     * Logs the added card's 3-D Secure type: verified is TRUE once the card shows in the SOF list,
     * null when it was only saved.
     */
    public void recordSofResult(String sofId, String threeDsType, Boolean verified) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("sof_id", sofId);
        bundle.putString("three_ds_type", threeDsType);
        if (verified != null) {
            bundle.putBoolean("verified", verified);
        }
        analytics.logEventWithBundle(bundle, "add_sof_result");
    }

    /**
     * Fails with the server's Stripe message for the payment intent as an AfterWebHookFailException;
     * without a message, fails with error itself.
     */
    public Single<Object> handlePaymentIntentError(String paymentIntentId, Throwable error) {
        return dataSource.fetchStripeErrorMsg(paymentIntentId)
                .flatMap(message -> android.text.TextUtils.isEmpty(message.getErrorMsg())
                        ? Single.error(error)
                        : Single.error(new AfterWebHookFailException(message.getErrorMsg())));
    }

    /**
     * Confirms, after a 3-D Secure redirect, the payment intent Stripe has already been asked to
     * confirm: reads it again by its client secret and checks how it stands.
     */
    public Single<PaymentIntent> confirmPaymentIntent(String clientSecret) {
        return retrievePaymentIntent(clientSecret);
    }

    /** The payment intent as Stripe now has it: what is left to do (3-D Secure) or how it ended. */
    public Single<PaymentIntent> getNextAction(PaymentIntent paymentIntent) {
        return retrievePaymentIntent(paymentIntent.getClientSecret());
    }

    /** The source of funds now pays an auto top-up (isAtu) or reload: screens listing sources read them again. */
    public void updateSofStatus(String sofId, String arn, Boolean isAtu) {
        dataSource.getSOFChangeSubject().onNext(sofId == null ? "" : sofId);
    }

    /** After a failed payment-intent step: fails with the server's Stripe message for it, else with throwable. */
    @SuppressWarnings("unchecked")
    public <T> Single<T> fallbackRetrieve(String paymentIntentId, Throwable throwable) {
        return (Single<T>) (Single<?>) handlePaymentIntentError(paymentIntentId, throwable);
    }

    /**
     * The saved bank card's token may have changed (after 3-D Secure): the saved cards are read
     * from the server again, then onRequestTokenFinished (if any) runs. The calling page shows its
     * own progress, so isShowLoadingDialog only tells the page's wish.
     */
    public void requestToken(String sofId, Runnable onRequestTokenFinished, boolean isShowLoadingDialog) {
        dataSource.getSofList(new com.thoughtworks.ezlink.models.sof.SOFFilter.Builder().build(), true)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((sofs, error) -> {
                    if (onRequestTokenFinished != null) onRequestTokenFinished.run();
                });
    }
}
