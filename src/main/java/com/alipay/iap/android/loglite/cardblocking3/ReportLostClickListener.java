/*
 * Click listener that closes the ReportLostActivity it was built with. The kind 0 branch and the
 * default branch both call finish, so every kind value passed to the constructor gives the same
 * behaviour.
 */
package com.alipay.iap.android.loglite.cardblocking3;

import android.view.View;

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.ReportLostActivity;

public final class ReportLostClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; every value currently ends in finish.
     */
    public final int kind;
    public final ReportLostActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return;
            default:
                this.activity.finish();
                return;
        }
    }

    public ReportLostClickListener(ReportLostActivity reportLostActivity, int kind) {
        this.kind = kind;
        this.activity = reportLostActivity;
    }
}
