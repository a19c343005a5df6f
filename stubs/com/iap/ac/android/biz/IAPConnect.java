/*
 * Stand-in for the Alipay+ IAPConnect SDK (com.iap.ac, no public artifact; a vendor service):
 * the SDK entry point. This stand-in signs no user in and caches no user data, so clear() has nothing
 * to drop.
 */
package com.iap.ac.android.biz;

public final class IAPConnect {
    private IAPConnect() {
    }

    /** Drops the signed-in user's data held by the SDK. */
    public static void clear() {
    }
}
