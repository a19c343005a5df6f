/*
 * Action2 that shows an error toast on the reload service screen, taking an Integer code and a
 * String message. Both step values run the same code.
 */
package com.alipay.iap.android.loglite.reload;

import com.thoughtworks.ezlink.base.functors.Action2;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezreloadservice.EZReloadServiceActivity;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezreloadservice.EZReloadServiceContract;

public final class ReloadErrorAction implements Action2 {
    public final int step;

    public ReloadErrorAction(EZReloadServiceContract.View view, int step) {
        this.step = step;
        this.view = view;
    }

    public final EZReloadServiceContract.View view;

    @Override // com.thoughtworks.ezlink.base.functors.Action2
    public final void apply(Object obj, Object obj2) {
        switch (this.step) {
            case 0:
                // obj must be a non-null Integer, or unboxing throws; obj2 must be a String.
                int code = ((Integer) obj).intValue();
                String message = (String) obj2;
                // view must be an EZReloadServiceActivity at runtime, or this cast throws
                // ClassCastException.
                EZReloadServiceActivity activity = (EZReloadServiceActivity) view;
                ErrorUtils.showErrorToast(activity, message, code);
                return;
            default:
                int errorCode = ((Integer) obj).intValue();
                String errorMessage = (String) obj2;
                EZReloadServiceActivity reloadActivity = (EZReloadServiceActivity) view;
                ErrorUtils.showErrorToast(reloadActivity, errorMessage, errorCode);
                return;
        }
    }
}
