/*
 * Gathers small callbacks for reactive chains and views into one class, and the mode given at
 * construction picks the behaviour inside whichever interface method is called. As a Function it
 * extracts intent ids, passes lists through, builds retrieve params or turns a status response
 * into success or an error. As a Predicate it picks out certain errors or selected items, as a
 * Consumer it logs, and as a BiFunction it combines values. The window-insets callback ignores the
 * mode.
 */
package com.alipay.iap.android.loglite.payment;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentIntentParams;
import com.thoughtworks.ezlink.models.card.CardSyncStatus;
import com.thoughtworks.ezlink.models.payment.StripePaymentIntentStatusResponse;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.exception.PollFailException;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.QuerySyncStatusFailureException;
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.view_model.PinItemDecoration;
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel;
import com.thoughtworks.ezlink.workflows.main.stripe.StripePaymentIntentStatusException;

import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class StripeIntentFunction implements Function, Predicate, BiFunction, Consumer, PinItemDecoration.Pinable, OnApplyWindowInsetsListener {
    /**
     * Selects the branch in each method; one number means unrelated things in different methods,
     * for example mode 0 extracts an id as a Function but tests for PollFailException as a
     * Predicate.
     */
    public final int mode;

    public StripeIntentFunction(int mode) {
        this.mode = mode;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        switch (this.mode) {
            case 3:
                Integer result = (Integer) obj;

                Timber.d("abt removeAllTopUpRecord success");
                return;
            case 4:
                Throwable removeError = (Throwable) obj;

                Timber.e("abt removeAllTopUpRecord fail");
                return;
            case 5:
                Throwable paylahError = (Throwable) obj;

                // Mode 5 logs the error only when it is not a NullPointerException; a
                // NullPointerException is dropped without a log.
                if (!(paylahError instanceof NullPointerException)) {
                    Object[] paylahArgs = new Object[0];
                    Timber.e(paylahError, "Fail to get unfinished Paylah Txn", paylahArgs);
                    return;
                }
                return;
            case 8:
                // Modes 8 to 16 and any mode without a case do nothing with the value beyond
                // casting it, which throws ClassCastException for the wrong type; mode 14 does not
                // cast at all.
                Throwable ignoredError = (Throwable) obj;

                return;
            case 9:
                Throwable nfcError = (Throwable) obj;

                return;
            case 10:
                Throwable nfcRetryError = (Throwable) obj;

                return;
            case 11:
            case 12:
            case 13:
            default:
                Throwable otherError = (Throwable) obj;

                return;
            case 14:
                return;
            case 15:
                Throwable lastError = (Throwable) obj;

                return;
            case 16:
                Boolean flag = (Boolean) obj;

                return;
        }
    }

    @Override // io.reactivex.functions.BiFunction
    public Object apply(Object obj, Object obj2) {
        switch (this.mode) {
            case 1:
                List firstList = (List) obj;
                List secondList = (List) obj2;

                // Modes 1 and 6 ignore both lists and return an empty string.
                return "";
            case 2:
            default:
                ArrayList accumulator = (ArrayList) obj;
                // Mode 2 and modes without a case add the Integer to the given list and return
                // that same list, so a reduction grows one list in place: [1, 2] with 3 gives [1,
                // 2, 3].
                accumulator.add((Integer) obj2);
                return accumulator;
            case 6:
                List leftList = (List) obj;
                List rightList = (List) obj2;

                return "";
            case 7:
                List headList = (List) obj;
                List tailList = (List) obj2;

                // Mode 7 leaves both inputs untouched and returns a new list with the head items
                // before the tail items.
                ArrayList merged = new ArrayList();
                merged.addAll(headList);
                merged.addAll(tailList);
                return merged;
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        // Sets start, top and end padding from the left, top and right system-bar insets, with
        // zero bottom padding, and returns the same insets object it received.
        view.setPaddingRelative(insets.left, insets.top, insets.right, 0);
        return windowInsetsCompat;
    }

    @Override // io.reactivex.functions.Predicate
    public boolean test(Object obj) {
        // Mode 0 accepts PollFailException, mode 2 a SofModel whose isSelected is set, and every
        // other mode a CardSyncStatus.SyncPendingException or InterruptedIOException.
        switch (this.mode) {
            case 0:
                return ((Throwable) obj) instanceof PollFailException;
            case 2:
                SofModel sofModel = (SofModel) obj;

                return sofModel.isSelected;
            default:
                Throwable error = (Throwable) obj;

                return (error instanceof CardSyncStatus.SyncPendingException) || (error instanceof InterruptedIOException);
        }
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                // Mode 0 keeps only the PaymentIntent id, which AddSofPresenterAction mode 3 uses
                // after confirmation.
                return ((PaymentIntent) obj).getId();
            case 1:
                // Mode 1 returns the list itself so that SingleFlatMapIterableObservable can emit
                // its items one at a time.
                return (List) obj;
            case 2:
                String value = (String) obj;

                // Modes 2 and the default wrap the string in a new PaymentIntentParams as its
                // client secret.
                return PaymentIntentParams.createRetrievePaymentIntentParams(value);
            case 3:
                Throwable ignored = (Throwable) obj;

                // Mode 3 drops the error and continues with a Single of a new placeholder Object.
                return Single.just(new Object());
            case 4:
                StripePaymentIntentStatusResponse stripePaymentIntentStatusResponse = (StripePaymentIntentStatusResponse) obj;


                // SUCCEED passes the response on; PENDING, any unmatched status and a null status
                // become QuerySyncStatusFailureException, and FAILED becomes
                // StripePaymentIntentStatusException carrying the error message. Calling equals on
                // the constant keeps a null status from throwing.
                return StripePaymentIntentStatusResponse.Status.SUCCEED.equals(stripePaymentIntentStatusResponse.getStatus()) ? Single.just(stripePaymentIntentStatusResponse) : StripePaymentIntentStatusResponse.Status.PENDING.equals(stripePaymentIntentStatusResponse.getStatus()) ? Single.error(new QuerySyncStatusFailureException()) : StripePaymentIntentStatusResponse.Status.FAILED.equals(stripePaymentIntentStatusResponse.getStatus()) ? Single.error(new StripePaymentIntentStatusException(stripePaymentIntentStatusResponse.getErrorMessage())) : Single.error(new QuerySyncStatusFailureException());
            default:
                String otherValue = (String) obj;

                return PaymentIntentParams.createRetrievePaymentIntentParams(otherValue);
        }
    }
}
