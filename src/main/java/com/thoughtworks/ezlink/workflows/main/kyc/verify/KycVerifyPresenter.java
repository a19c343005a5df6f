/*
 * Holds the editable KYC request built from the fetched response, keeps the field error tips and
 * the verify button in step with it, and submits it. Listeners call the clear and validate methods
 * as fields change. Each of these returns false and does nothing until start sets active, and
 * detach turns it off again while cancelling pending calls. A submit posts the request off the
 * main thread and shows progress. On success it reloads the profile into the account data, and the
 * E461 error code ends the flow on a failure or status screen.
 */
package com.thoughtworks.ezlink.workflows.main.kyc.verify;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.alipay.iap.android.loglite.callbacks2.MultiCallback;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.data.source.remote.RemoteException;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.models.kyc.CbtKycInfoResponse;
import com.thoughtworks.ezlink.models.kyc.CbtKycInfoStorageRequest;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider;
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsFragment;
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result.MastercardApplyStatusActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.PBAStatus;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the KYC verify form. It reaches the view by casting to KycVerifyFragment, so any
 * other KycVerifyContract.View implementation fails with a ClassCastException.
 */
public class KycVerifyPresenter implements KycVerifyContract.Presenter {
    /**
     * Shared with the listeners, which write dateOfBirth and gender into it directly; the validity
     * checks and the submit all read this one object.
     */
    public final CbtKycInfoStorageRequest storageRequest;
    public final AccountUtil accountUtil;
    public final KycVerifyContract.View view;
    /**
     * Lets callbacks that arrive after detach return false without touching the view.
     */
    public boolean active;
    public final DataSource dataSource;
    public final BaseSchedulerProvider schedulerProvider;
    /**
     * Holds the subscriptions of both observers, so clearing it cancels an in-flight post or
     * profile reload.
     */
    public final CompositeDisposable disposables;

    public KycVerifyPresenter(KycVerifyContract.View view, DataSource dataSource, BaseSchedulerProvider schedulerProvider, AccountUtil accountUtil, CbtKycInfoResponse response) {
        this.view = view;
        this.dataSource = dataSource;
        this.schedulerProvider = schedulerProvider;
        this.disposables = new CompositeDisposable();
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
     * Shows the NRIC error tip when the request's NRIC fails its check and clears it otherwise,
     * then rechecks the button. Returns that check's result, or false while inactive.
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
     * Not gated by active. The colour and the enabled state both come from one isDataValid result,
     * so the button is dark blue and clickable only when the whole request passes.
     */
    public final void updateVerifyButton() {
        boolean validData = storageRequest.isDataValid();
        if (validData) {
            ((KycVerifyFragment) view).verifyButton.setBackgroundColor(ContextCompat.getColor(((KycVerifyFragment) view).requireContext(), R.color.palette_primary_dark_blue));
        } else {
            ((KycVerifyFragment) view).verifyButton.setBackgroundColor(ContextCompat.getColor(((KycVerifyFragment) view).requireContext(), R.color.palette_secondary_light));
        }
        ((KycVerifyFragment) view).verifyButton.setEnabled(validData);
    }

    public final void submitKycInfo(Boolean requestScreening) {
        // Cancels an earlier submit or profile reload that is still running before starting a new
        // post.
        disposables.clear();
        // requestScreening is unboxed here, so null throws a NullPointerException. The flag is
        // set to "1" when true. Passing false clears any earlier "1" before this submit.
        if (requestScreening) {
            storageRequest.requestScreening = "1";
        } else {
            storageRequest.requestScreening = null;
        }
        Single postCbtKycInfoCall = dataSource.postCbtKycInfo(storageRequest);
        // The provider must be a SchedulerProvider; any other BaseSchedulerProvider type fails
        // this cast.
        SchedulerProvider provider = (SchedulerProvider) schedulerProvider;
        // KycPostObserver adds its subscription to disposables and shows the progress bar.
        postCbtKycInfoCall.subscribeOn(Schedulers.io()).observeOn(provider.ui()).subscribe(new KycPostObserver(this));
    }

    /**
     * Handles the submit result. Both outcomes hide the progress bar shown in onSubscribe.
     */
    static class KycPostObserver extends BaseSingleObserver<Object> {
        public final KycVerifyPresenter presenter;

        public KycPostObserver(KycVerifyPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void handleError(Throwable e) {
            ((KycVerifyFragment) presenter.view).progressBar.setVisibility(View.GONE);
            String errorCode = ((RemoteException) e).getErrorCode();
            // When the launch type argument contains "atu" or equals "launch_key_kyc_profile" in
            // any case, the fragment shows the failure result. Any other launch opens the
            // apply-status screen with the duplicated-PBA status instead.
            if (errorCode.equals("E461")) {
                KycVerifyFragment kycVerifyFragment = (KycVerifyFragment) presenter.view;
                String token = kycVerifyFragment.getArguments().getString("launch_key_type");
                if (token != null && token.contains("atu") || token != null && token.equalsIgnoreCase("launch_key_kyc_profile")) {
                    kycVerifyFragment.requireActivity().finish();
                    kycVerifyFragment.showResult(kycVerifyFragment.getString(R.string.cbt_kyc_result_fail), false);
                } else {
                    kycVerifyFragment.requireActivity().finish();
                    MastercardApplyStatusActivity.Companion.startResult(kycVerifyFragment.requireContext(), PBAStatus.DUPLICATED_PBA, false, true);
                }
            } else {
                // All other errors go to the shared error handler, with the view wrapped as the
                // callback target.
                ErrorUtils.handleErrorWithCallbacks(e, new MultiCallback(presenter.view, 5), true);
            }
        }

        @Override
        public final void onSubscribe(Disposable d) {
            presenter.disposables.add(d);
            ((KycVerifyFragment) presenter.view).progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onSuccess(Object o) {
            // The profile reload is started but not waited on; the success result shows at once.
            Single profileCall = presenter.dataSource.getProfile();
            profileCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProfileRefreshObserver(presenter));
            ((KycVerifyFragment) presenter.view).showResult("", true);
            ((KycVerifyFragment) presenter.view).progressBar.setVisibility(View.GONE);
            // A static flag that asks the cards screen to reload when it next resumes.
            TalriTixCardsFragment.shouldRefreshOnResume = true;
        }
    }

    /**
     * Stores the reloaded profile through accountUtil. Its subscription joins disposables, so
     * detach or a new submit cancels it.
     */
    static class ProfileRefreshObserver extends BaseSingleObserver<UserEntity> {
        public final KycVerifyPresenter presenter;

        public ProfileRefreshObserver(KycVerifyPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onSuccess(UserEntity userEntity) {
            presenter.accountUtil.updateAccountData(userEntity);
        }

        @Override
        public final void handleError(Throwable e) {
            // Profile refresh failures are ignored
        }

        @Override
        public final void onSubscribe(Disposable d) {
            presenter.disposables.add(d);
        }
    }
}
