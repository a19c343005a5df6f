package com.thoughtworks.ezlink;

import android.content.Context;
import android.content.SharedPreferences;

/** The EZ-Pay application status kept on the device; a "pending" status is cleared once the help screen was seen. */
public class EzpayPreferences {
    private static final String KEY_STATUS = "ezpay_status";

    private final SharedPreferences preferences;

    public EzpayPreferences(Context context) {
        preferences = context.getSharedPreferences("PREF_EZPAY", Context.MODE_PRIVATE);
    }

    public boolean isEzpayStatusPending() {
        return "pending".equals(preferences.getString(KEY_STATUS, null));
    }

    public void clearEzpayStatus() {
        preferences.edit().remove(KEY_STATUS).apply();
    }
}
