/*
 * On click, opens ResetPinFormActivity from the fragment. The dialog and the button id are not
 * read, so every button wired to this listener does the same thing.
 */
package com.alipay.iap.android.loglite.topup;

import android.content.DialogInterface;
import android.content.Intent;

import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment;

public final class ResetPinClickListener implements DialogInterface.OnClickListener {
    public final BaseTopupFragment fragment;

    public ResetPinClickListener(BaseTopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(fragment.getContext(), ResetPinFormActivity.class);
        // Needs the fragment attached: Fragment.startActivity throws IllegalStateException when
        // the fragment has no host.
        fragment.startActivity(intent);
    }
}
