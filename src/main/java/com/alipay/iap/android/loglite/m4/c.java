package com.alipay.iap.android.loglite.m4;

import com.thoughtworks.ezlink.base.functors.Action1;
import com.thoughtworks.ezlink.workflows.fwd.FWDDescFragment;

/**
 * Text changes of the FWD form. 0 and 2: the NRIC changed (its error clears); 1: the address
 * changed. Each refreshes the activate button.
 */
public final class c implements Action1 {
    private final FWDDescFragment fragment;
    private final int type;

    public c(FWDDescFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void apply(Object text) {
        if (type != 1) {
            fragment.setNricError(false);
        }
        fragment.refreshActivateState();
    }
}
