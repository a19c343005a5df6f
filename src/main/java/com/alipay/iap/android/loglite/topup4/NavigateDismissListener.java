/*
 * Handles a click on a button in an AlertDialog by opening another screen and then closing the
 * dialog. Types 0 and 1 start EWalletDetailActivity, every other type starts MyRewardActivity, and
 * each branch dismisses the dialog after starting the activity.
 */
package com.alipay.iap.android.loglite.topup4;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailActivity;
import com.thoughtworks.ezlink.workflows.main.rewards.MyRewardActivity;

public final class NavigateDismissListener implements View.OnClickListener {
    /**
     * Fixed at construction and read only in onClick; any value other than 0 or 1 takes the
     * MyRewardActivity path.
     */
    public final int type;
    public final Context context;
    public final Dialog dialog;

    public NavigateDismissListener(Context context, AlertDialog alertDialog, int i) {
        this.type = i;
        this.context = context;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        Context context = this.context;
        // The context is used to build the Intent and to launch it, so it must be able to start
        // activities; the dialog is only dismissed after startActivity returns.
        switch (this.type) {
            case 0:
                context.startActivity(new Intent(context, (Class<?>) EWalletDetailActivity.class));
                dialog.dismiss();
                return;
            case 1:
                context.startActivity(new Intent(context, (Class<?>) EWalletDetailActivity.class));
                dialog.dismiss();
                return;
            default:
                context.startActivity(new Intent(context, (Class<?>) MyRewardActivity.class));
                dialog.dismiss();
                return;
        }
    }
}
