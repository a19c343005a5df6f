package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.update;

import com.alipay.iap.android.loglite.z5.c;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.exception.PollFailException;
import com.thoughtworks.ezlink.workflows.main.stripe.AfterWebHookFailException;
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentFailureException;
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException;

import io.reactivex.disposables.Disposable;

/**
 * Observer for a Boolean result. It shows success whatever the value is, and never reads the
 * value.
 */
class AbtAtuUpdatePresenter$1 extends BaseSingleObserver<Boolean> {

    public final AbtAtuUpdatePresenter presenter;

    public AbtAtuUpdatePresenter$1(AbtAtuUpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleError(Throwable e) {
        // The view must be an AbtAtuUpdateActivity, or this cast throws.
        AbtAtuUpdateActivity abtAtuUpdateActivity = (AbtAtuUpdateActivity) presenter.view;
        UiUtils.setProgressVisible(abtAtuUpdateActivity, false);
        // Both payment exceptions get the fixed update-failure message. Only
        // AfterWebHookFailException shows its own text, and the rest go through ErrorUtils with
        // different callbacks.
        if (e instanceof PaymentSecureException || e instanceof PaymentFailureException) {
            abtAtuUpdateActivity.showErrorMessage(abtAtuUpdateActivity.getString(R.string.abt_atu_update_fail), false);
        } else if (e instanceof PollFailException) {
            ErrorUtils.handleErrorWithCallbacks(e, new c(presenter.view, 0), true);
        } else if (e instanceof AfterWebHookFailException) {
            AfterWebHookFailException webHookFailException = (AfterWebHookFailException) e;
            String errorMsg = webHookFailException.getErrorMsg();
            abtAtuUpdateActivity.showErrorMessage(errorMsg, false);
        } else {
            ErrorUtils.handleErrorWithCallbacks(e, new c(presenter.view, 1), true);
        }
    }

    @Override
    public final void onSubscribe(Disposable d) {
        AbtAtuUpdateActivity abtAtuUpdateActivity = (AbtAtuUpdateActivity) presenter.view;
        UiUtils.setProgressVisible(abtAtuUpdateActivity, true);
        // Registering here lets unsubscribe cancel this request.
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
