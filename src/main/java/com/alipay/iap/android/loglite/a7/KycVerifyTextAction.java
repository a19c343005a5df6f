/*
 * Handles text changes from the KYC verification form, the branch chosen by the type given at
 * construction. String branches copy the new text into the presenter's storageRequest. Editable
 * branches react to the edit by clearing the address, nationality or birth-date error, validating
 * the NRIC, or updating the fragment state.
 */
package com.alipay.iap.android.loglite.a7;

import android.text.Editable;

import com.thoughtworks.ezlink.base.functors.Action1;
import com.thoughtworks.ezlink.workflows.main.kyc.verify.KycVerifyFragment;
import com.thoughtworks.ezlink.workflows.main.kyc.verify.KycVerifyPresenter;

public final class KycVerifyTextAction implements Action1 {
    public final int type;
    public final KycVerifyFragment fragment;

    public KycVerifyTextAction(KycVerifyFragment kycVerifyFragment, int type) {
        this.type = type;
        this.fragment = kycVerifyFragment;
    }

    @Override
    public final void apply(Object obj) {
        switch (type) {
            case 0:
                ((KycVerifyPresenter) fragment.presenter).storageRequest.address = (String) obj;
                return;
            case 1:
                // The Editable is cast only as a type check; its content is not read, and the
                // stored address is set by type 0.
                Editable editable = (Editable) obj;
                ((KycVerifyPresenter) fragment.presenter).clearAddressError();
                return;
            case 2:
                ((KycVerifyPresenter) fragment.presenter).storageRequest.nationality = (String) obj;
                return;
            case 3:
                Editable editable2 = (Editable) obj;
                ((KycVerifyPresenter) fragment.presenter).clearNationalityError();
                return;
            case 4:
                // No store branch exists for the date of birth here; this branch only clears its
                // error.
                Editable editable3 = (Editable) obj;
                ((KycVerifyPresenter) fragment.presenter).clearBirthdayError();
                return;
            case 5:
                ((KycVerifyPresenter) fragment.presenter).storageRequest.nric = (String) obj;
                return;
            case 6:
                Editable editable4 = (Editable) obj;
                ((KycVerifyPresenter) fragment.presenter).validateNric();
                return;
            case 7:
                ((KycVerifyPresenter) fragment.presenter).storageRequest.aliasName = (String) obj;
                return;
            case 8:
                Editable editable5 = (Editable) obj;
                ((KycVerifyPresenter) fragment.presenter).updateFragmentState();
                return;
            case 9:
                ((KycVerifyPresenter) fragment.presenter).storageRequest.fullName = (String) obj;
                return;
            default:
                Editable editable6 = (Editable) obj;
                ((KycVerifyPresenter) fragment.presenter).updateFragmentState();
                return;
        }
    }
}
