package com.alipay.iap.android.loglite.abtreload;

import com.thoughtworks.ezlink.base.functors.Action2;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupContract;

public final class ActivityMessageAction implements Action2 {
    public final int mode;
    public final AbtAtuSetupContract.View view;

    public ActivityMessageAction(AbtAtuSetupContract.View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    /**
     * Every mode takes the single branch. obj must be a non-null Integer, since it is unboxed, and
     * obj2 a String.
     */
    @Override // com.thoughtworks.ezlink.base.functors.Action2
    public final void apply(Object obj, Object obj2) {
        switch (mode) {
            default:
                ((AbtAtuSetupActivity) view).showError(((Integer) obj).intValue(), (String) obj2);
                return;
        }
    }
}
