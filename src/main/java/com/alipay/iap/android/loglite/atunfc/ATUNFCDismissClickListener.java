package com.alipay.iap.android.loglite.atunfc;

import android.view.View;

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc.ATUNFCFragment;

public final class ATUNFCDismissClickListener implements View.OnClickListener
{
    public final ATUNFCFragment fragment;
    
    public ATUNFCDismissClickListener(final ATUNFCFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        // The help dialog's "got it": the dialog ATUNFCCallbackHandler keeps on the fragment.
        this.fragment.nfcHelpDialog.dismiss();
    }
}
