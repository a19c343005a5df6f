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
     * Every mode takes the single branch. errorCode must be a non-null Integer, since it is unboxed,
     * and errorMessage a String.
     */
    @Override // com.thoughtworks.ezlink.base.functors.Action2
    public final void apply(Object errorCode, Object errorMessage) {
        switch (mode) {
            default:
                ((AbtAtuSetupActivity) view).showError(((Integer) errorCode).intValue(), (String) errorMessage);
                return;
        }
    }
}
