/*
 * When a picker dialog closes, copies the field's shown value into the presenter's pending KYC
 * request, then clears that field's error and rechecks the verify button. Type 0 handles the
 * birthday field and every other type handles gender.
 */
package com.thoughtworks.ezlink.workflows.main.kyc.verify;

import android.content.DialogInterface;

import com.thoughtworks.ezlink.models.kyc.CbtKycInfoStorageRequest;

public final class KycVerifyDismissListener implements DialogInterface.OnDismissListener {
    public final KycVerifyFragment fragment;
    public final int type;

    public KycVerifyDismissListener(KycVerifyFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                // The value comes from the field's text, so whatever the view shows when the
                // dialog closes is what a later submit sends.
                String birthday = fragment.birthdayEditView.getText();
                KycVerifyPresenter kycVerifyPresenter = (KycVerifyPresenter) fragment.presenter;
                CbtKycInfoStorageRequest cbtKycInfoStorageRequest = kycVerifyPresenter.storageRequest;
                cbtKycInfoStorageRequest.dateOfBirth = birthday;
                // The clear call returns false and does nothing to the view while the presenter is
                // inactive, but the request field has already been written by then.
                kycVerifyPresenter.clearBirthdayError();
                break;
            default:
                String gender = fragment.genderEditView.getText();
                KycVerifyPresenter kycVerifyPresenter2 = (KycVerifyPresenter) fragment.presenter;
                CbtKycInfoStorageRequest cbtKycInfoStorageRequest2 = kycVerifyPresenter2.storageRequest;
                cbtKycInfoStorageRequest2.gender = gender;
                kycVerifyPresenter2.clearGenderError();
                break;
        }
    }
}
