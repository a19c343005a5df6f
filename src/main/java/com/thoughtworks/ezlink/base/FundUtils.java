package com.thoughtworks.ezlink.base;

import android.text.TextUtils;

/** Shows money amounts (already in dollars, e.g. "12.50") the way the cards show them. */
public final class FundUtils {
    private FundUtils() {
    }

    public static String formatAmount(String amount) {
        return "$" + (TextUtils.isEmpty(amount) ? "0.00" : amount);
    }

    public static String formatBalance(String balance) {
        return formatAmount(balance);
    }
}
