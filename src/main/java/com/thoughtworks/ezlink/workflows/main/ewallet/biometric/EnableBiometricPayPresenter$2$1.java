package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;

import io.reactivex.disposables.Disposable;

/**
 * Runs after the success delay and closes the flow as accepted.
 */
class EnableBiometricPayPresenter$2$1 extends BaseSingleObserver<String> {

    public final EnableBiometricPayPresenter$2 parent;

    public EnableBiometricPayPresenter$2$1(EnableBiometricPayPresenter$2 enableBiometricPayPresenter$2) {
        parent = enableBiometricPayPresenter$2;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        parent.presenter.disposables.add(disposable);
    }

    @Override
    public void onSuccess(String str) {
        // The emitted value is ignored; only the completion matters.
        parent.presenter.finishWithResult(true);
    }
}
