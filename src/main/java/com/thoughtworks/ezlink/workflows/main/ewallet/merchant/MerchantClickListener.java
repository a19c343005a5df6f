package com.thoughtworks.ezlink.workflows.main.ewallet.merchant;

import android.view.View;

/**
 * One listener class serves two buttons, and mode picks the behaviour.
 */
public final class MerchantClickListener implements View.OnClickListener {

    public final int mode;
    public final EWalletMerchantFragment fragment;

    public MerchantClickListener(EWalletMerchantFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    // Mode 0 closes the screen; any other mode moves the cursor to the end of the amount input
    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        EWalletMerchantFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                // Needs an attached fragment, because getActivity() is not null-checked here.
                fragment.getActivity().finish();
                break;
            default:
                // Puts the cursor after the last character. For example, the text "12.50" gives
                // position 5.
                fragment.inputAmountEd.setSelection(fragment.inputAmountEd.getText().length());
        }

    }
}
