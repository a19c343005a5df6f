/*
 * Click listener bound to a NetworkRequestDialogFragment, where actionType picks the action: 0
 * resets and resends the request, 1 dismisses the dialog, and any other value calls onActionClick.
 */
package com.alipay.iap.android.loglite.dialog;

import android.view.View;

import com.thoughtworks.ezlink.base.NetworkRequestDialogFragment;

public final class NetworkDialogClickListener implements View.OnClickListener {

    public final NetworkRequestDialogFragment dialog;
    public final int actionType;

    public NetworkDialogClickListener(NetworkRequestDialogFragment dialog, int actionType) {
        this.actionType = actionType;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                this.dialog.resetRequest();
                // resetRequest runs before sendRequest.
                this.dialog.sendRequest();
                break;
            case 1:
                this.dialog.dismiss();
                break;
            // Every value other than 0 and 1, negative ones included, ends here.
            default:
                this.dialog.onActionClick();
                break;
        }
    }
}
