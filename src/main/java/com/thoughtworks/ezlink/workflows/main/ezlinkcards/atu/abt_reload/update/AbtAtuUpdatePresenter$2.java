package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.update;

import com.alipay.iap.android.loglite.z5.c;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.UiUtils;

import io.reactivex.disposables.Disposable;

/**
 * Observer whose Boolean decides the outcome: true shows success, false the common failure
 * message.
 */
class AbtAtuUpdatePresenter$2 extends BaseSingleObserver<Boolean> {

    public final AbtAtuUpdatePresenter presenter;

    public AbtAtuUpdatePresenter$2(AbtAtuUpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleError(Throwable e) {
        AbtAtuUpdateActivity abtAtuUpdateActivity = (AbtAtuUpdateActivity) presenter.view;
        UiUtils.setProgressVisible(abtAtuUpdateActivity, false);
        // Every error takes the same ErrorUtils path, and no exception type gets special handling.
        ErrorUtils.handleErrorWithCallbacks(e, new c(presenter.view, 2), true);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // Registering here lets unsubscribe cancel this request.
        presenter.disposables.add(d);
        AbtAtuUpdateActivity abtAtuUpdateActivity = (AbtAtuUpdateActivity) presenter.view;
        UiUtils.setProgressVisible(abtAtuUpdateActivity, true);
    }

    @Override
    public final void onSuccess(Boolean success) {
        AbtAtuUpdateActivity abtAtuUpdateActivity = (AbtAtuUpdateActivity) presenter.view;
        UiUtils.setProgressVisible(abtAtuUpdateActivity, false);
        if (success) {
            abtAtuUpdateActivity.showUpdateSuccess();
        } else {
            abtAtuUpdateActivity.showErrorMessage(abtAtuUpdateActivity.getResources().getString(R.string.fail_msg_common), false);
        }
    }
}
