/*
 * Calls the fragment's refreshActivateState() on every check change of a CompoundButton, whatever
 * the new state is; neither the button nor the state is read.
 */
package com.alipay.iap.android.loglite.fwd;

import android.widget.CompoundButton;

import com.thoughtworks.ezlink.workflows.fwd.FWDDescFragment;

public final class FWDDescCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final FWDDescFragment fragment;

    public FWDDescCheckedListener(FWDDescFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.fragment.refreshActivateState();
    }
}
