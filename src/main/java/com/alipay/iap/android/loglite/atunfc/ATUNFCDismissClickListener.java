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
        // fragment.dialog must be non-null by the time this click arrives.
        this.fragment.dialog.dismiss();
    }
}
