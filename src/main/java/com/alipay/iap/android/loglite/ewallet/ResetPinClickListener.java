/*
 * Dialog button listener that opens ResetPinFormActivity from an EWalletMerchantFragment,
 * whichever button was pressed.
 */
package com.alipay.iap.android.loglite.ewallet;

import android.content.DialogInterface;
import android.content.Intent;

import com.thoughtworks.ezlink.workflows.main.ewallet.merchant.EWalletMerchantFragment;
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormActivity;

public final class ResetPinClickListener implements DialogInterface.OnClickListener {
    public final EWalletMerchantFragment fragment;

    public ResetPinClickListener(EWalletMerchantFragment eWalletMerchantFragment) {
        this.fragment = eWalletMerchantFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Both the context and startActivity come from the fragment, so the fragment must still be
        // attached when the button is tapped; a detached Fragment throws IllegalStateException
        // from startActivity.
        fragment.startActivity(new Intent(fragment.getContext(), ResetPinFormActivity.class));
    }
}
