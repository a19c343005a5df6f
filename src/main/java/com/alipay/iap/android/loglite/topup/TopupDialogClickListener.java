/*
 * Click handler for top-up dialogs, whose action is chosen by kind while value holds the data that
 * action needs. Kind 0 treats value as a Uri: it logs an event, dismisses the dialog and starts
 * WebViewActivity through the activity's webViewLauncher. Any other kind treats value as a String
 * for openTopupUrl.
 */
package com.alipay.iap.android.loglite.topup;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.SOFTopupActivity;
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity;

public final class TopupDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final BaseTopupFragment fragment;

    /**
     * Typed as Comparable so it can hold either a Uri or a String; the wrong one for the kind
     * fails the cast.
     */
    public final java.lang.Comparable value;

    public TopupDialogClickListener(BaseTopupFragment fragment, java.lang.Comparable value, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.value = value;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                Uri uri = (Uri) value;
                fragment.firebaseHelper.logSimpleEvent("Stripe_3DS_verification_proceed");
                dialogInterface.dismiss();
                Intent intent = new Intent(fragment.requireActivity(), WebViewActivity.class);
                // The Uri is passed as its string form under the "args_url" extra.
                intent.putExtra("args_url", uri.toString());
                // requireActivity throws IllegalStateException when the fragment is detached, and
                // the cast assumes the host is SOFTopupActivity.
                SOFTopupActivity activity = (SOFTopupActivity) fragment.requireActivity();
                activity.webViewLauncher.launch(intent);
                return;
            default:
                String topupUrl = (String) value;
                fragment.openTopupUrl(topupUrl);
                return;
        }
    }
}
