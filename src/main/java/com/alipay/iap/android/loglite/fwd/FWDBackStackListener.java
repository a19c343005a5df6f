/*
 * Keeps the activity's action bar title in step with its fragment back stack, unless the launching
 * intent sets "arg_modal" to true, in which case the title is never changed.
 */
package com.alipay.iap.android.loglite.fwd;

import androidx.fragment.app.FragmentManager;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.workflows.fwd.FWDActivity;

public final class FWDBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final FWDActivity activity;

    public FWDBackStackListener(FWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        if (!activity.getIntent().getBooleanExtra("arg_modal", false)) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            // Only the bottom entry at index 0 is checked: a first entry named "service_detail"
            // gives the service details title, and an empty stack or any other first entry gives
            // the free card value protection title.
            if (supportFragmentManager.getBackStackEntryCount() > 0 && "service_detail".equals(supportFragmentManager.getBackStackEntryAt(0).getName())) {
                activity.getSupportActionBar().setTitle(R.string.label_service_details);
            } else {
                activity.getSupportActionBar().setTitle(R.string.label_free_card_value_protection);
            }
        }
    }
}
