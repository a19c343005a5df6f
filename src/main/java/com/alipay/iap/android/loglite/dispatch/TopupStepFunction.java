/*
 * Drives a top-up as three RxJava steps chosen by step. Step 0 combines three card and device
 * reads into one Single. Step 1 turns the resulting Tuple into a chain of server and card calls.
 * The default step closes the secure element, sets progress to 100 and passes the Boolean result
 * on. All steps share the handler's manager, which holds the secure element, the server client and
 * the debug flag.
 */
package com.alipay.iap.android.loglite.dispatch;

import android.util.Log;

import com.alipay.iap.android.loglite.ewallet.BiometricGuideCallback;
import com.alipay.iap.android.loglite.callback.CallbackAdapter;
import com.talritix.nfc.BFFHandler;
import com.talritix.nfc.EzlNFCManager;
import com.talritix.nfc.rxjava.Tuple;
import com.talritix.nfc.se.SecureElementAccess;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDefer;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class TopupStepFunction implements Function {
    public final int step;

    public TopupStepFunction(BFFHandler handler, int step) {
        this.step = step;
        this.handler = handler;
    }

    public final BFFHandler handler;

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        BFFHandler handler = this.handler;
        switch (this.step) {
            case 0:
                // zips the device id, the card number from the purse and the card challenge
                return Single.zipArray(Functions.toFunction(new CallbackAdapter(1)), new SingleCreate(new BiometricGuideCallback(handler.manager.context, 3)), new SingleDefer(new PurseReadCallable(handler, 2)), new SingleDefer(new PurseReadCallable(handler, 1)));
            case 1:
                Tuple tuple = (Tuple) obj;
                String deviceId = (String) tuple.a;
                String cardNumber = (String) tuple.b;
                String challenge = (String) tuple.c;
                // Order of the chain: fetch the read-purse command, run the guide callback on
                // success, then run AuthenticationStepFunction steps 2, 1 and 0 in turn. Each step
                // returns the next server Single, and DispatchHandler(0) runs last.
                Single readPurseCommand = handler.manager.bffClient.api.getReadPurseSecureCommand(cardNumber, challenge, deviceId);
                SingleDoOnSuccess onReadPurseCommand = new SingleDoOnSuccess(readPurseCommand, new BiometricGuideCallback(handler, 2));
                SingleFlatMap purseAuthenticated = new SingleFlatMap(onReadPurseCommand, new AuthenticationStepFunction(handler, deviceId, cardNumber, 2));
                // first and second are swapped here because step 1 hands them to getTopUpCommand
                // as card number then device id, while steps 0 and 2 use first as the device id.
                SingleFlatMap topUpCommand = new SingleFlatMap(purseAuthenticated, new AuthenticationStepFunction(handler, cardNumber, deviceId, 1));
                SingleFlatMap topUpAuthenticated = new SingleFlatMap(topUpCommand, new AuthenticationStepFunction(handler, deviceId, cardNumber, 0));
                return new SingleFlatMap(topUpAuthenticated, new DispatchHandler(0));
            default:
                Boolean result = (Boolean) obj;
                EzlNFCManager manager = handler.manager;
                ((SecureElementAccess) manager.secureElement).close();
                if (manager.debug) {
                    Log.d("BFF", "topup task no.3 is done");
                }
                handler.updateProgress(100);
                return result;
        }
    }
}
