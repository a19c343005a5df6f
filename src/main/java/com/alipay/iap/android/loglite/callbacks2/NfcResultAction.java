/*
 * One-argument action that delivers a message string according to type. Type 0 shows it as an
 * error snackbar on the target activity. Any other type passes it to the target two-argument
 * callback with code 1.
 */
package com.alipay.iap.android.loglite.callbacks2;

import android.app.Activity;

import com.thoughtworks.ezlink.base.functors.Action1;
import com.thoughtworks.ezlink.base.functors.Action2;
import com.thoughtworks.ezlink.utils.NFCDetectorUtils;

public final class NfcResultAction implements Action1 {
    public final int type;
    public final Object target;

    public NfcResultAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void apply(Object obj) {
        switch (this.type) {
            case 0:
                NFCDetectorUtils.showErrorSnackbar((Activity) this.target, (String) obj);
                return;
            default:
                Action2 callback = (Action2) this.target;
                String message = (String) obj;
                callback.apply(1, message);
                return;
        }
    }
}
