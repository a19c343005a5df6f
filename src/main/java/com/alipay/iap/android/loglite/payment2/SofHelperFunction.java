/*
 * RxJava Function and Consumer bound to one SOFHelper, where mode picks the step in a Stripe
 * PaymentIntent chain. As a Consumer it logs the Stripe_3DS_payment_success analytics event. As a
 * Function it confirms or retrieves a PaymentIntent through the helper's Stripe client, or wraps a
 * deferred Single around a received PaymentIntent.
 */
package com.alipay.iap.android.loglite.payment2;

import com.alipay.iap.android.loglite.jobs.PaymentIntentSupplier;
import com.alipay.iap.android.loglite.tasks.CallableDispatcher;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentIntentParams;
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleDefer;

public final class SofHelperFunction implements Function, Consumer {
    public final int mode;
    public final SOFHelper helper;

    public SofHelperFunction(SOFHelper sOFHelper, int n) {
        this.mode = n;
        this.helper = sOFHelper;
    }

    @Override
    public final void accept(Object object) {
        int n = this.mode;
        SOFHelper sOFHelper = this.helper;
        // Both branches log the same event and differ only in the cast, which throws
        // ClassCastException for an item of another type.
        switch (n) {
            default: {
                String string = (String)object;
                sOFHelper.analytics.logEvent("Stripe_3DS_payment_success");
                break;
            }
            case 0: {
                PaymentIntent paymentIntent = (PaymentIntent)object;
                sOFHelper.analytics.logEvent("Stripe_3DS_payment_success");
            }
        }
    }

    @Override
    public final Object apply(Object object) {
        int n = this.mode;
        SOFHelper sOFHelper = this.helper;
        // Modes 0 and 4 confirm and mode 3 retrieves. Modes 1 and 2 defer a PaymentIntentSupplier
        // with 4, and any other mode defers a CallableDispatcher with 5 over the helper.
        switch (n) {
            default: {
                object = (PaymentIntent)object;
                // SingleDefer builds the inner Single only when subscribed, so the supplier runs
                // once per subscription.
                return new SingleDefer(new CallableDispatcher(5, sOFHelper, (PaymentIntent)object));
            }
            case 4: {
                object = (PaymentIntentParams)object;
                return sOFHelper.stripeClient.confirmPaymentIntent((PaymentIntentParams)object);
            }
            case 3: {
                object = (PaymentIntentParams)object;
                return sOFHelper.stripeClient.retrievePaymentIntent((PaymentIntentParams)object);
            }
            case 2: {
                object = (PaymentIntent)object;
                return new SingleDefer(new PaymentIntentSupplier((PaymentIntent)object, 4));
            }
            case 1: {
                object = (PaymentIntent)object;
                return new SingleDefer(new PaymentIntentSupplier((PaymentIntent)object, 4));
            }
            // Case 0 has no body and leaves the switch, so it reaches the confirm call below, the
            // same as mode 4.
            case 0: 
        }
        object = (PaymentIntentParams)object;
        return sOFHelper.stripeClient.confirmPaymentIntent((PaymentIntentParams)object);
    }
}
