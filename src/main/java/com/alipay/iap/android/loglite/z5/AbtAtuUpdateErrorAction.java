/*
 * Adapts a two-argument error callback to the auto-reload update screen and shows only the
 * message.
 */
package com.alipay.iap.android.loglite.z5;

import com.thoughtworks.ezlink.base.functors.Action2;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.update.AbtAtuUpdateActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.update.AbtAtuUpdateContract;

/** The update screen's error callbacks (code, message): each shows the message as a failure. */
public final class AbtAtuUpdateErrorAction implements Action2 {
    private final AbtAtuUpdateContract.View view;
    private final int kind;

    public AbtAtuUpdateErrorAction(AbtAtuUpdateContract.View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    /**
     * view must be an AbtAtuUpdateActivity and message a String or null, or the casts throw. The
     * false argument goes to showErrorMessage unchanged.
     */
    @Override
    public void apply(Object code, Object message) {
        ((AbtAtuUpdateActivity) view).showErrorMessage((String) message, false);
    }
}
