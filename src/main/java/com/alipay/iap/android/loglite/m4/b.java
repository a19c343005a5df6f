package com.alipay.iap.android.loglite.m4;

import android.widget.CompoundButton;

import com.thoughtworks.ezlink.workflows.fwd.FWDDescFragment;

/** The FWD terms box: ticking it or not refreshes the activate button. */
public final class b implements CompoundButton.OnCheckedChangeListener {
    private final FWDDescFragment fragment;

    public b(FWDDescFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.refreshActivateState();
    }
}
