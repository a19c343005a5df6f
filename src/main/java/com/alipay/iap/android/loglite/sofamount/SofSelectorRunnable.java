package com.alipay.iap.android.loglite.sofamount;

import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.SOFAmountFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.SOFAmountPresenter;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.SOFSelectorFragment;
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofSourceMangerKt;

/**
 * Hands the tapped source of funds to the selector's host (its target fragment, else its parent
 * fragment), which shows it as the chosen one, and closes the selector.
 */
public final class SofSelectorRunnable implements Runnable {
    public final SOFSelectorFragment fragment;
    public final SOFEntity sofEntity;

    public SofSelectorRunnable(SOFSelectorFragment sOFSelectorFragment, SOFEntity sOFEntity) {
        this.fragment = sOFSelectorFragment;
        this.sofEntity = sOFEntity;
    }

    @Override
    public final void run() {
        SOFAmountFragment host = (SOFAmountFragment) (this.fragment.getTargetFragment() != null
                ? this.fragment.getTargetFragment() : this.fragment.getParentFragment());
        ((SOFAmountPresenter) host.presenter).onSofSelected(SofSourceMangerKt.toSofModel(this.sofEntity));
        this.fragment.dismissAllowingStateLoss();
    }
}
