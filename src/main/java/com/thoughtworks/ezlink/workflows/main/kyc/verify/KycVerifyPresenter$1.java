package com.thoughtworks.ezlink.workflows.main.kyc.verify;

import android.view.View;

import com.alipay.iap.android.loglite.callbacks2.MultiCallback;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.data.source.remote.RemoteException;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsFragment;
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result.MastercardApplyStatusActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.PBAStatus;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Observer for the KYC post. It hides the progress bar on error, then picks between a result
 * screen and the generic error handler.
 */
class KycVerifyPresenter$1 extends BaseSingleObserver<Object> {
    public final KycVerifyPresenter presenter;

    public KycVerifyPresenter$1(KycVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleError(Throwable e) {
        ((KycVerifyFragment) presenter.view).progressBar.setVisibility(View.GONE);
        // Assumes every error is a RemoteException with a non-null code.
        String errorCode = ((RemoteException) e).getErrorCode();
        if (errorCode.equals("E461")) {
            KycVerifyFragment kycVerifyFragment = (KycVerifyFragment) presenter.view;
            String token = kycVerifyFragment.getArguments().getString("launch_key_type");
            // && binds tighter than ||, so this reads (token contains "atu") or (token equals
            // "launch_key_kyc_profile", ignoring case). A null token takes the else branch.
            if (token != null && token.contains("atu") || token != null && token.equalsIgnoreCase("launch_key_kyc_profile")) {
                // Both branches finish the host activity, so code E461 never leaves the user on
                // this form.
                kycVerifyFragment.requireActivity().finish();
                kycVerifyFragment.showResult(kycVerifyFragment.getString(R.string.cbt_kyc_result_fail), false);
            } else {
                kycVerifyFragment.requireActivity().finish();
                // All other launch types show the duplicated-PBA status screen instead of the KYC
                // failure result.
                MastercardApplyStatusActivity.Companion.startResult(kycVerifyFragment.requireContext(), PBAStatus.DUPLICATED_PBA, false, true);
            }
        } else {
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
        // The profile refresh is not awaited. The success result shows at once, whatever the
        // refresh returns.
        Single profileCall = presenter.dataSource.getProfile();
        profileCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new KycVerifyPresenter$2(presenter));
        ((KycVerifyFragment) presenter.view).showResult("", true);
        ((KycVerifyFragment) presenter.view).progressBar.setVisibility(View.GONE);
        // Static flag, set only on a successful post.
        TalriTixCardsFragment.shouldRefreshOnResume = true;
    }
}
