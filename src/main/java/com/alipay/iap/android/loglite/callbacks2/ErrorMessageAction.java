/*
 * Deferred action that reports one of three fixed error messages to a two-argument callback,
 * chosen by type. Type 0 sends code 2 with the unstable-connection text, type 1 sends code 3 with
 * the timeout text, and any other type sends code 4 with the generic error text.
 */
package com.alipay.iap.android.loglite.callbacks2;

import com.thoughtworks.ezlink.base.functors.Action0;
import com.thoughtworks.ezlink.base.functors.Action2;

public final class ErrorMessageAction implements Action0 {
    public final int type;
    public final Action2 callback;

    public ErrorMessageAction(Action2 callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    // com.thoughtworks.ezlink.base.functors.Action0
    public final void apply() {
        switch (this.type) {
            case 0:
                this.callback.apply(2, "Your internet connectivity is currently unstable. Please try again later.");
                return;
            case 1:
                this.callback.apply(3, "You have experienced a timeout, please try again.");
                return;
            default:
                this.callback.apply(4, "Error encountered! Please try again.");
                return;
        }
    }
}
