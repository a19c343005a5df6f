/*
 * When the dialog is shown, sets the text color of its negative button from a color resource, read
 * through the fragment's resources. This runs on show, after the dialog has built its buttons.
 */
package com.alipay.iap.android.loglite.topup;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment;

public final class CancelButtonColorListener implements DialogInterface.OnShowListener {
    /**
     * Read only when onShow runs, so the fragment must still be attached then.
     */
    public final BaseTopupFragment fragment;

    public CancelButtonColorListener(BaseTopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // The dialog must be an androidx AlertDialog, or the cast fails.
        ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(fragment.getResources().getColor(R.color.talritix_grey_cancel));
    }
}
