/*
 * Receives the outcome of the status poll for the setup screen. On subscribe it shows progress and
 * adds the subscription to the presenter's shared disposables. Success moves the activity to the
 * result page, and each error becomes an error page or goes to the shared error handling. It
 * reaches the activity by casting the presenter's view, so that view must be an
 * AbtAtuSetupActivity.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup;

import com.alipay.iap.android.loglite.abtreload.ActivityMessageAction;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.exception.PollFailException;
import com.thoughtworks.ezlink.workflows.main.stripe.AfterWebHookFailException;
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentFailureException;
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException;

import io.reactivex.disposables.Disposable;

class PollResultObserver extends BaseSingleObserver<Boolean> {

    private final AbtAtuSetupPresenter abtAtuSetupPresenter;

    public PollResultObserver(AbtAtuSetupPresenter abtAtuSetupPresenter) {
        this.abtAtuSetupPresenter = abtAtuSetupPresenter;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        AbtAtuSetupActivity activity = (AbtAtuSetupActivity) abtAtuSetupPresenter.view;
        UiUtils.setProgressVisible(activity, false);
        activity.goToResultPage();
    }

    @Override
    public void handleError(Throwable e) {
        AbtAtuSetupActivity activity = (AbtAtuSetupActivity) abtAtuSetupPresenter.view;
        UiUtils.setProgressVisible(activity, false);
        // Unlike the presenter's inline observer, a PaymentSecureException here ends on the
        // generic failure page rather than opening an authorization URL.
        if (e instanceof PaymentSecureException || e instanceof PaymentFailureException) {
            activity.showErrorPage(
                    activity.getResources().getString(R.string.abt_atu_result_content_fail), false);
        } else if (e instanceof PollFailException) {
            activity.showErrorPage(
                    activity.getResources().getString(R.string.abt_atu_result_content_fail), false);
        } else if (e instanceof AfterWebHookFailException) {
            activity.showErrorPage(((AfterWebHookFailException) e).getErrorMsg(), false);
        } else {
            // Errors of any type not matched above go to the shared ErrorUtils handling, given the
            // view through an ActivityMessageAction.
            ErrorUtils.handleError(e, new ActivityMessageAction(abtAtuSetupPresenter.view, 1), true);

        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        AbtAtuSetupActivity activity = (AbtAtuSetupActivity) abtAtuSetupPresenter.view;
        UiUtils.setProgressVisible(activity, true);
        abtAtuSetupPresenter.disposables.add(d);
    }
}
