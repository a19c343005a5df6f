/*
 * Preference click handler on the feature-toggle screen that wipes local data. Mode 0 clears the
 * user profile preferences and the current client's account preferences; any other mode resets
 * biometric data. Each path confirms with a short toast.
 */
package com.alipay.iap.android.loglite.featuretoggle;

import android.content.Context;
import android.widget.Toast;

import androidx.preference.Preference;

import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureTogglesActivity;

public final class ClearDataPreferenceListener implements Preference.OnPreferenceClickListener {
    public final int mode;
    public final FeatureTogglesActivity.GeneralPreferenceFragment fragment;
    public final AppComponent component;

    public ClearDataPreferenceListener(FeatureTogglesActivity.GeneralPreferenceFragment fragment, AppComponent appComponent, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.component = appComponent;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (mode) {
            default: {
                // Throws NullPointerException before any work if fragment is null.
                fragment.getClass();
                component.getBiometricHelper().resetBiometric();
                Toast.makeText(fragment.getContext(), "biometric data cleared", Toast.LENGTH_SHORT).show();
                break;
            }
            case 0: {
                fragment.requireActivity().getSharedPreferences("user_profile", Context.MODE_PRIVATE).edit().clear().apply();
                String clientId = component.getAccountUtil().getClientId();
                // The account file name is keyed by client id, so client id 42 gives
                // user_account_42, and only the current client's account data is cleared.
                fragment.requireActivity().getSharedPreferences("user_account_" + clientId, Context.MODE_PRIVATE).edit().clear().apply();
                Toast.makeText(fragment.getContext(), "data cleared", Toast.LENGTH_SHORT).show();
            }
        }
        // Returning true marks the click as handled.
        return true;
    }
}
