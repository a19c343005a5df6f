/*
 * Shows an error toast on the activity for a pair of error code and message; the mode picks a
 * branch, but both branches do the same thing.
 */
package com.alipay.iap.android.loglite.fwd;

import com.thoughtworks.ezlink.base.functors.Action2;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.workflows.fwd.FWDActivity;
import com.thoughtworks.ezlink.workflows.fwd.FWDContract;

public final class FWDErrorAction implements Action2 {
    public final FWDContract.View view;
    public final int mode;

    public FWDErrorAction(FWDContract.View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override 
    public final void apply(Object errorCode, Object errorMessage) {
        switch (this.mode) {
            case 0:
                int code = ((Integer) errorCode).intValue();
                String message = (String) errorMessage;
                // The view must be an FWDActivity, or the cast throws ClassCastException; a null
                // view gets through the cast and then fails at getClass() with
                // NullPointerException. A null error code fails the unboxing one line up.
                FWDActivity activity = (FWDActivity) this.view;
                activity.getClass();
                ErrorUtils.showErrorToast(activity, message, code);
                return;
            default:
                int otherCode = ((Integer) errorCode).intValue();
                String otherMessage = (String) errorMessage;
                FWDActivity otherActivity = (FWDActivity) this.view;
                otherActivity.getClass();
                ErrorUtils.showErrorToast(otherActivity, otherMessage, otherCode);
                return;
        }
    }
}
