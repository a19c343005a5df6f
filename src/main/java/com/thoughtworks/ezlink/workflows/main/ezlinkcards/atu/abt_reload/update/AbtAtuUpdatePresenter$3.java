package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.update;

import android.net.Uri;

import com.alipay.iap.android.loglite.z5.c;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.RemoteErrorUtils;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.exception.PollFailException;
import com.thoughtworks.ezlink.workflows.main.stripe.AfterWebHookFailException;
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException;

import io.reactivex.disposables.Disposable;

/**
 * Observer for the non-DDA update chain. It adds handling for payment authorization and for an
 * E404 remote error.
 */
class AbtAtuUpdatePresenter$3 extends BaseSingleObserver<Boolean> {

    public final AbtAtuUpdatePresenter presenter;

    public AbtAtuUpdatePresenter$3(AbtAtuUpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleError(Throwable e) {
        AbtAtuUpdateActivity abtAtuUpdateActivity = (AbtAtuUpdateActivity) presenter.view;
        UiUtils.setProgressVisible(abtAtuUpdateActivity, false);
        // A PaymentSecureException opens its authorization URL instead of showing an error
        // message.
        if (e instanceof PaymentSecureException) {
            PaymentSecureException paymentSecureException = (PaymentSecureException) e;
            Uri authorizationUrl = paymentSecureException.getAuthorizationUrl();
            abtAtuUpdateActivity.openAuthorizationUrl(authorizationUrl);
        } else if (RemoteErrorUtils.INSTANCE.isRemoteErrorWithCode("E404", e)) {
            abtAtuUpdateActivity.showErrorMessage(abtAtuUpdateActivity.getString(R.string.abt_atu_update_fail), false);
        } else if (e instanceof PollFailException) {
            ErrorUtils.handleErrorWithCallbacks(e, new c(presenter.view, 3), true);
        } else if (e instanceof AfterWebHookFailException) {
            AfterWebHookFailException webHookFailException = (AfterWebHookFailException) e;
            // The message comes from the exception itself, not from resources.
            String errorMsg = webHookFailException.getErrorMsg();
            abtAtuUpdateActivity.showErrorMessage(errorMsg, false);
        } else {
            ErrorUtils.handleErrorWithCallbacks(e, new c(presenter.view, 4), true);
        }
    }

    @Override
    public final void onSubscribe(Disposable d) {
        AbtAtuUpdateActivity abtAtuUpdateActivity = (AbtAtuUpdateActivity) presenter.view;
        UiUtils.setProgressVisible(abtAtuUpdateActivity, true);
        presenter.disposables.add(d);
    }

    @Override
    public final void onSuccess(Boolean success) {
        AbtAtuUpdateActivity abtAtuUpdateActivity = (AbtAtuUpdateActivity) presenter.view;
        UiUtils.setProgressVisible(abtAtuUpdateActivity, false);
        UiUtils.setProgressVisible(abtAtuUpdateActivity, false);
        abtAtuUpdateActivity.showUpdateSuccess();
    }
}
