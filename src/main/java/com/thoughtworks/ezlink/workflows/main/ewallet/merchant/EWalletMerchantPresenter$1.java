package com.thoughtworks.ezlink.workflows.main.ewallet.merchant;

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.data.source.remote.RemoteException;
import com.thoughtworks.ezlink.models.ewallet.EWalletPaymentResponse;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.RemoteErrorUtils;

import io.reactivex.disposables.Disposable;

/**
 * The payment's answer: paid shows the success screen; a wrong PIN (E413) is shown in the PIN sheet,
 * a locked PIN (E407) offers a reset, too little in the wallet (E411) offers a top-up; any other error
 * goes to MerchantPaymentCallback (timeout, connection, failure screen).
 */
public final class EWalletMerchantPresenter$1 extends BaseSingleObserver<EWalletPaymentResponse> {
    public final EWalletMerchantPresenter presenter;

    public EWalletMerchantPresenter$1(EWalletMerchantPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        presenter.disposables.add(disposable);
    }

    @Override
    public void onSuccess(EWalletPaymentResponse response) {
        presenter.fragment.setProgressVisible(false);
        presenter.fragment.showPaid(response.walletPayment, presenter.pin);
    }

    @Override
    public void handleError(Throwable e) {
        EWalletMerchantFragment fragment = presenter.fragment;
        String message = e instanceof RemoteException ? ((RemoteException) e).getErrorMessage() : e.getMessage();
        if (RemoteErrorUtils.INSTANCE.isRemoteErrorWithCode("E413", e)) {
            fragment.setProgressVisible(false);
            fragment.showWrongPin(message);
        } else if (RemoteErrorUtils.INSTANCE.isRemoteErrorWithCode("E407", e)) {
            fragment.setProgressVisible(false);
            fragment.showPinLocked(message);
        } else if (RemoteErrorUtils.INSTANCE.isRemoteErrorWithCode("E411", e)) {
            fragment.setProgressVisible(false);
            fragment.showInsufficientBalance(message);
        } else {
            fragment.dismissPinDialog();
            ErrorUtils.handleErrorWithCallbacks(e, new MerchantPaymentCallback(this), true);
        }
    }
}
