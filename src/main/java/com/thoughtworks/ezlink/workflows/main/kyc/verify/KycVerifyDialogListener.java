/*
 * Sends a dialog button click to one of three actions, chosen by the type set at construction.
 * Type 0 leaves the screen, type 1 submits the form through the presenter with the fragment's
 * screening flag, and any other type puts touch focus back on the address field.
 */
package com.thoughtworks.ezlink.workflows.main.kyc.verify;

import android.content.DialogInterface;

import com.thoughtworks.ezlink.workflows.main.kyc.KycActivity;

public final class KycVerifyDialogListener implements DialogInterface.OnClickListener {
    public final KycVerifyFragment fragment;
    public final int type;

    public KycVerifyDialogListener(KycVerifyFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                // The fragment's flag decides between finishing the whole activity and stepping
                // back inside KycActivity.
                if (fragment.shouldFinishActivity) {
                    fragment.requireActivity().finish();
                    break;
                } else {
                    ((KycActivity) fragment.requireActivity()).navigateBack();
                    break;
                }
            case 1:
                KycVerifyContract.Presenter presenter = fragment.presenter;
                Boolean bool = fragment.requestScreening;
                ((KycVerifyPresenter) presenter).submitKycInfo(bool);
                break;
            default:
                fragment.addressEditView.requestFocusFromTouch();
                break;
        }
    }
}
