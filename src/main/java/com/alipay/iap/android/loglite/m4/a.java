package com.alipay.iap.android.loglite.m4;

import androidx.fragment.app.FragmentManager;

import com.thoughtworks.ezlink.workflows.fwd.FWDActivity;

/** FWDActivity's back-stack listener: leaving the last page closes the screen. */
public final class a implements FragmentManager.OnBackStackChangedListener {
    private final FWDActivity activity;

    public a(FWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        if (activity.getSupportFragmentManager().getFragments().isEmpty()) {
            activity.finish();
        }
    }
}
