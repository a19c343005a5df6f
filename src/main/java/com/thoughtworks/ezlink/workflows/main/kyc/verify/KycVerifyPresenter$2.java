package com.thoughtworks.ezlink.workflows.main.kyc.verify;

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.models.authentication.UserEntity;

import io.reactivex.disposables.Disposable;

/**
 * Stores the refreshed profile through AccountUtil. Its subscription joins the presenter's
 * disposables, like the post call's.
 */
class KycVerifyPresenter$2 extends BaseSingleObserver<UserEntity> {
    public final KycVerifyPresenter presenter;

    public KycVerifyPresenter$2(KycVerifyPresenter presenter) {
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
