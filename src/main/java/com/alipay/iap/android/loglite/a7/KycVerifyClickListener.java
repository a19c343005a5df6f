/*
 * Routes a click on the KYC verification fragment to one action chosen by the type given at
 * construction: going back, clearing address or nationality errors, opening the date or gender
 * picker, validating the NRIC, or updating fragment state. Presenter actions cast the fragment's
 * presenter to KycVerifyPresenter.
 */
package com.alipay.iap.android.loglite.a7;

import android.view.View;

import com.thoughtworks.ezlink.workflows.main.kyc.verify.KycVerifyFragment;
import com.thoughtworks.ezlink.workflows.main.kyc.verify.KycVerifyPresenter;

public final class KycVerifyClickListener implements View.OnClickListener {
    public final int type;
    public final KycVerifyFragment fragment;

    public KycVerifyClickListener(KycVerifyFragment kycVerifyFragment, int type) {
        this.type = type;
        this.fragment = kycVerifyFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // Type 0 delegates back handling to the fragment itself rather than to the
                // presenter.
                fragment.onBackPressed();
                return;
            case 1:
                ((KycVerifyPresenter) fragment.presenter).clearAddressError();
                return;
            case 2:
                ((KycVerifyPresenter) fragment.presenter).clearNationalityError();
                return;
            case 3:
                fragment.showDatePicker();
                return;
            case 4:
                ((KycVerifyPresenter) fragment.presenter).validateNric();
                return;
            case 5:
                fragment.showGenderPicker();
                return;
            // Type 6 and all higher types both end in updateFragmentState.
            case 6:
                ((KycVerifyPresenter) fragment.presenter).updateFragmentState();
                return;
            default:
                ((KycVerifyPresenter) fragment.presenter).updateFragmentState();
                return;
        }
    }
}
