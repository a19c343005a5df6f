package com.thoughtworks.ezlink.workflows.main.kyc.verify;

import androidx.core.content.ContextCompat;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.models.kyc.CbtKycInfoResponse;
import com.thoughtworks.ezlink.models.kyc.CbtKycInfoStorageRequest;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the KYC verify form. It reaches the view by casting to KycVerifyFragment, so any
 * other KycVerifyContract$View implementation fails with a ClassCastException.
 */
public class KycVerifyPresenter implements KycVerifyContract$Presenter {
    public final CbtKycInfoStorageRequest storageRequest;
    public final AccountUtil accountUtil;
    public final KycVerifyContract$View view;
    /**
     * While false, the field handlers below return false and leave the view alone. detach() sets
     * it to false.
     */
    public boolean active;
    public final DataSource dataSource;
    public final BaseSchedulerProvider schedulerProvider;
    public final CompositeDisposable disposables;

    public KycVerifyPresenter(KycVerifyContract$View view, DataSource dataSource, BaseSchedulerProvider schedulerProvider, AccountUtil accountUtil, CbtKycInfoResponse response) {
        this.view = view;
        this.dataSource = dataSource;
        this.schedulerProvider = schedulerProvider;
        this.disposables = new CompositeDisposable();
        // The request is built once from the response. Field edits change it in place, and
        // submitKycInfo posts this same instance.
        this.storageRequest = new CbtKycInfoStorageRequest(response);
        this.accountUtil = accountUtil;
    }

    @Override
    public final void start() {
        active = true;
    }

    @Override
    public final void detach() {
        disposables.clear();
        active = false;
    }

    /**
     * Returns false both when detached and when the NRIC is invalid, so callers cannot tell the
     * two apart.
     */
    public final boolean validateNric() {
        if (!active) {
            return false;
        }

        boolean valid = storageRequest.isValidNric();
        if (valid) {
          ((KycVerifyFragment) view).nricEditView.setErrorTips("");
        } else {
          ((KycVerifyFragment) view).nricEditView.setErrorTips(((KycVerifyFragment) view).getString(R.string.nric_error_tips));
        }

        updateVerifyButton();
        return valid;
    }

    public final boolean clearBirthdayError() {
        if (!active) {
            return false;
        }

        ((KycVerifyFragment) view).birthdayEditView.setErrorTips("");
        updateVerifyButton();
        return true;
    }

    public final boolean clearAddressError() {
        if (!active) {
            return false;
        }

        ((KycVerifyFragment) view).addressEditView.setErrorTips("");
        updateVerifyButton();
        return true;
    }

    public final boolean clearNationalityError() {
        if (!active) {
            return false;
        }

        ((KycVerifyFragment) view).nationalityEditView.setErrorTips("");
        updateVerifyButton();
        return true;
    }
    public final boolean clearGenderError() {
        if (!active) {
            return false;
        }

        ((KycVerifyFragment) view).genderEditView.setErrorTips("");
        updateVerifyButton();
        return true;
    }

    public final boolean updateFragmentState() {
        if (!active) {
            return false;
        }

        ((KycVerifyFragment) view).updateFieldState();
        updateVerifyButton();
        return true;
    }

    /**
     * Has no active check of its own, and requireContext() needs the fragment attached. The
     * callers above check first.
     */
    public final void updateVerifyButton() {
        // Button colour and enabled state both follow isDataValid. A disabled button always shows
        // the light colour.
        boolean validData = storageRequest.isDataValid();
        if (validData) {
            ((KycVerifyFragment) view).verifyButton.setBackgroundColor(ContextCompat.getColor(((KycVerifyFragment) view).requireContext(), R.color.palette_primary_dark_blue));
        } else {
            ((KycVerifyFragment) view).verifyButton.setBackgroundColor(ContextCompat.getColor(((KycVerifyFragment) view).requireContext(), R.color.palette_secondary_light));
        }
        ((KycVerifyFragment) view).verifyButton.setEnabled(validData);
    }

    public final void submitKycInfo(Boolean requestScreening) {
        disposables.clear();
        // requestScreening is unboxed here, so null throws a NullPointerException. The flag is
        // set to "1" when true. Passing false clears any earlier "1" before this submit.
        if (requestScreening) {
            storageRequest.requestScreening = "1";
        } else {
            storageRequest.requestScreening = null;
        }
        Single postCbtKycInfoCall = dataSource.postCbtKycInfo(storageRequest);
        SchedulerProvider provider = (SchedulerProvider) schedulerProvider;
        // KycVerifyPresenter$1 adds its subscription to disposables and shows the progress bar.
        postCbtKycInfoCall.subscribeOn(Schedulers.io()).observeOn(provider.ui()).subscribe(new KycVerifyPresenter$1(this));
    }
}
