/*
 * Builds the debug toggles screen in code. The activity hosts one GeneralPreferenceFragment, which
 * turns every R.bool field named "feature_toggle_..." into a switch and then appends two
 * clear-data rows. Each switch's key is the resource name, which is the key FeatureToggleUtils
 * reads, so flipping a switch changes that toggle at its next read.
 */
package com.thoughtworks.ezlink.utils.featuretoggle;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.alipay.iap.android.loglite.featuretoggle.ClearDataPreferenceListener;
import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;

import java.lang.reflect.Field;

/**
 * The debug screen of feature toggles: one switch per "feature_toggle_..." key of the default
 * SharedPreferences (its default from the R.bool of the same name), and the clear-data actions.
 */
public class FeatureTogglesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the fragment manager restores the fragment itself, so
        // adding a new one here would needlessly replace it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new GeneralPreferenceFragment()).commit();
        }
    }

    public static class GeneralPreferenceFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            Context context = requireContext();
            AppComponent component = ((TalriTixApplication) context.getApplicationContext()).getAppComponent();
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
            // Uses reflection over the generated R.bool class, where each public static int field
            // is one bool resource. getFields returns them in no guaranteed order, so the order of
            // the switches may vary.
            for (Field field : R.bool.class.getFields()) {
                if (!field.getName().startsWith("feature_toggle_")) continue;
                SwitchPreferenceCompat toggle = new SwitchPreferenceCompat(context);
                toggle.setKey(field.getName());
                toggle.setTitle(field.getName());
                try {
                    // getInt(null) reads the static field, which is the resource id, and the
                    // switch starts from that resource's value until a value is stored.
                    toggle.setDefaultValue(getResources().getBoolean(field.getInt(null)));
                } catch (IllegalAccessException e) {
                    // A field that cannot be read gets no switch, and the loop goes on with the
                    // rest.
                    continue;
                }
                screen.addPreference(toggle);
            }
            String[] actions = {"Clear data", "Clear biometric data"};
            // mode is the row's index: 0 for "Clear data" and 1 for "Clear biometric data". The
            // listener receives it together with this fragment and the app component.
            for (int mode = 0; mode < actions.length; mode++) {
                Preference action = new Preference(context);
                action.setTitle(actions[mode]);
                action.setOnPreferenceClickListener(new ClearDataPreferenceListener(this, component, mode));
                screen.addPreference(action);
            }
            setPreferenceScreen(screen);
        }
    }
}
