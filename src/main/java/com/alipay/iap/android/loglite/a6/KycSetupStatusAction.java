/*
 * Passes an error code and message to the KYC setup screen's showError by casting the stored view
 * to KycSetupATUActivity; apply behaves the same for every type value.
 */
package com.alipay.iap.android.loglite.a6;

import com.thoughtworks.ezlink.base.functors.Action2;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.KycSetupATUContract;

public final class KycSetupStatusAction implements Action2 {
    public final int type;
    public final KycSetupATUContract.View view;

    public KycSetupStatusAction(KycSetupATUContract.View view, int type) {
        this.type = type;
        this.view = view;
    }

    /**
     * errorCode must be a non-null Integer because it is unboxed with intValue.
     */
    @Override
    public final void apply(Object errorCode, Object errorMessage) {
        ((KycSetupATUActivity) view).showError(((Integer) errorCode).intValue(), (String) errorMessage);
    }
}
