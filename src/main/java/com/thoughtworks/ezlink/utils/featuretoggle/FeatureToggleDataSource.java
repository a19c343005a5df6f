package com.thoughtworks.ezlink.utils.featuretoggle;

import android.content.Context;

/**
 * Where feature toggles are read: the default SharedPreferences (key "feature_toggle_...") and,
 * when a key is unset, the default held in R.bool.
 */
public class FeatureToggleDataSource {
    public final Context context;

    public FeatureToggleDataSource(Context context) {
        this.context = context;
        // Both names of the toggle source in FeatureToggleUtils are read across the app.
        FeatureToggleUtils.featureToggleDataSource = this;
        FeatureToggleUtils.dataSource = this;
    }

    public boolean getDefaultValue(int boolResId) {
        return context.getResources().getBoolean(boolResId);
    }
}
