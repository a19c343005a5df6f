/*
 * Serves two callbacks for the add-card tap fragment, reached through its view interface. The
 * error callback logs a failed-add analytics event, resets the tap state and shows an error
 * dialog. The link callback opens an NFC help dialog, which is built on the first click and kept
 * on the fragment so later clicks reuse it.
 */
package com.alipay.iap.android.loglite.fragmentclicks;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.functors.Action2;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc.AddCardTapContract;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc.AddCardTapFragment;

public final class NfcHelpListener implements UiUtils.HtmlLinkClickListener, Action2 {
    public final AddCardTapContract.View view;

    public NfcHelpListener(AddCardTapContract.View view) {
        this.view = view;
    }

    @Override
    public final void apply(Object errCode, Object msg) {
        // Both arguments arrive untyped: the first must be an Integer code and the second a String
        // message, or the casts throw.
        int code = (Integer) errCode;
        String message = (String) msg;
        final AddCardTapFragment addCardTapFragment = (AddCardTapFragment) view;
        addCardTapFragment.analyticsHelper.logSimpleEvent("abt_card_add_fail");
        addCardTapFragment.resetTapState();
        addCardTapFragment.showErrorDialog(code, message);
    }

    @Override
    public final void onLinkClick(String url) {
        final AddCardTapFragment addCardTapFragment = (AddCardTapFragment) view;
        // The url argument is not read; the layout is inflated and the dialog built only while
        // nfcHelpDialog is null, then cached there.
        if (addCardTapFragment.nfcHelpDialog == null) {
            View view = addCardTapFragment.getLayoutInflater().inflate(R.layout.dialog_nfc_help, null);
            view.findViewById(R.id.got_it).setOnClickListener(new FragmentClickListener(addCardTapFragment, 5));
            addCardTapFragment.nfcHelpDialog = new AppCompatDialog(addCardTapFragment.getContext(), 0);
            addCardTapFragment.nfcHelpDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_corner_dialog);
            addCardTapFragment.nfcHelpDialog.setContentView(view);
        }
        addCardTapFragment.nfcHelpDialog.show();
    }
}
