/*
 * Clears one KYC verification field when its clear control is tapped, the field chosen by the type
 * given at construction. Each branch empties both the on-screen input and the matching field of
 * the presenter's storageRequest, so the two stay equal. It then refreshes that field's state by
 * clearing its error, re-running NRIC validation, or updating the fragment state for the name
 * fields. Types 0 to 5 are address, nationality, date of birth, NRIC, gender and alias name; any
 * other type clears the full name.
 */
package com.alipay.iap.android.loglite.a7;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.thoughtworks.ezlink.workflows.main.kyc.verify.KycVerifyFragment;
import com.thoughtworks.ezlink.workflows.main.kyc.verify.KycVerifyPresenter;

public final class KycVerifyClearListener implements View.OnClickListener {
    public final int type;
    public final KycVerifyFragment fragment;
    /**
     * Must be the text view for the field that type selects, since only the stored field named by
     * type is reset alongside it.
     */
    public final EditText input;

    public KycVerifyClearListener(KycVerifyFragment kycVerifyFragment, TextInputEditText textInputEditText, int type) {
        this.type = type;
        this.fragment = kycVerifyFragment;
        this.input = textInputEditText;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                fragment.getClass();
                // Any text watcher on the input runs during setText, before the stored field is
                // reset on the next lines.
                input.setText("");
                // The fragment's presenter is cast to KycVerifyPresenter; another presenter type
                // makes this throw ClassCastException.
                KycVerifyPresenter kycVerifyPresenter = (KycVerifyPresenter) fragment.presenter;
                kycVerifyPresenter.storageRequest.address = "";
                kycVerifyPresenter.clearAddressError();
                return;
            case 1:
                fragment.getClass();
                input.setText("");
                KycVerifyPresenter kycVerifyPresenter2 = (KycVerifyPresenter) fragment.presenter;
                kycVerifyPresenter2.storageRequest.nationality = "";
                kycVerifyPresenter2.clearNationalityError();
                return;
            case 2:
                fragment.getClass();
                input.setText("");
                KycVerifyPresenter kycVerifyPresenter3 = (KycVerifyPresenter) fragment.presenter;
                kycVerifyPresenter3.storageRequest.dateOfBirth = "";
                kycVerifyPresenter3.clearBirthdayError();
                return;
            case 3:
                fragment.getClass();
                input.setText("");
                KycVerifyPresenter kycVerifyPresenter4 = (KycVerifyPresenter) fragment.presenter;
                kycVerifyPresenter4.storageRequest.nric = "";
                // An emptied NRIC is re-validated rather than having its error cleared, unlike the
                // address, nationality, date and gender branches.
                kycVerifyPresenter4.validateNric();
                return;
            case 4:
                fragment.getClass();
                input.setText("");
                KycVerifyPresenter kycVerifyPresenter5 = (KycVerifyPresenter) fragment.presenter;
                kycVerifyPresenter5.storageRequest.gender = "";
                kycVerifyPresenter5.clearGenderError();
                return;
            case 5:
                fragment.getClass();
                input.setText("");
                KycVerifyPresenter kycVerifyPresenter6 = (KycVerifyPresenter) fragment.presenter;
                kycVerifyPresenter6.storageRequest.aliasName = "";
                // Name fields have no per-field error clearing here; updateFragmentState is called
                // instead.
                kycVerifyPresenter6.updateFragmentState();
                return;
            default:
                fragment.getClass();
                input.setText("");
                KycVerifyPresenter kycVerifyPresenter7 = (KycVerifyPresenter) fragment.presenter;
                kycVerifyPresenter7.storageRequest.fullName = "";
                // Any type above 5 reaches this full-name branch.
                kycVerifyPresenter7.updateFragmentState();
                return;
        }
    }
}
