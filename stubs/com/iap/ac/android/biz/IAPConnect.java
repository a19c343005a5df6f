/*
 * Stand-in for the Alipay+ IAPConnect SDK (com.iap.ac, no public artifact; a vendor service):
 * the SDK entry point. A wallet is signed in with the authorisation code the app's server issued;
 * a signed-in wallet gets a fresh payment code on each request (a 20-digit number starting "28").
 */
package com.iap.ac.android.biz;

import com.iap.ac.android.biz.common.callback.IPaymentCodeListener;

import java.security.SecureRandom;

public final class IAPConnect {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static volatile String authCode;

    private IAPConnect() {
    }

    /** Signs the wallet in with an authorisation code from the app's server. */
    public static void signIn(String code) {
        authCode = code;
    }

    /** Drops the signed-in user's data held by the SDK. */
    public static void clear() {
        authCode = null;
    }

    /** Hands a new payment code for the region to the listener, or tells it why there is none. */
    public static void getPaymentCode(String region, IPaymentCodeListener listener) {
        if (authCode == null) {
            listener.onPaymentCodeUpdateFailed("NOT_AUTHORIZED", "The wallet is not authorised for Alipay+.");
            return;
        }
        StringBuilder code = new StringBuilder("28");
        while (code.length() < 20) {
            code.append(RANDOM.nextInt(10));
        }
        listener.onPaymentCodeUpdated(code.toString());
    }
}
