package com.alipay.iap.android.loglite.sofamount;

import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.SOFSelectorFragment;

/**
 * Keeps only the fragment. The SOFEntity passed to the constructor is not stored.
 */
public final class SofSelectorRunnable implements Runnable {
    public final SOFSelectorFragment fragment;

    public SofSelectorRunnable(SOFSelectorFragment sOFSelectorFragment, SOFEntity sOFEntity) {
        this.fragment = sOFSelectorFragment;
    }

    @Override
    public final void run() {
        this.fragment.getClass();
        throw null;
    }
}
