/*
 * Sends the payment order and turns its answer into calls back on the fragment. pay stores the
 * PIN, shows the progress indicator and builds a PayOrder from the QR detail, the fragment's
 * current amount in cents, the wallet id and the scanned code. Each request is handled by a new
 * PayObserver, which adds its subscription to disposables, so unsubscribe cancels every request
 * still in flight. The stored PIN is what showPaid receives and what retryPayment sends again.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.merchant;

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.data.source.remote.RemoteException;
import com.thoughtworks.ezlink.models.card.QrDetail;
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity;
import com.thoughtworks.ezlink.models.ewallet.EWalletPaymentResponse;
import com.thoughtworks.ezlink.models.payment.PayOrder;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.RemoteErrorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** Pays the scanned merchant from the wallet with the PIN; the last PIN is kept for a retry. */
public class EWalletMerchantPresenter {
    public final EWalletMerchantFragment fragment;
    public final DataSource dataSource;
    public final EWalletEntity walletEntity;
    public final String walletId;
    public final QrDetail qrDetail;
    public final String qrData;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until the first pay, and replaced on each one.
     */
    public String pin;

    public EWalletMerchantPresenter(EWalletMerchantFragment fragment, DataSource dataSource, EWalletEntity walletEntity,
                                    QrDetail qrDetail, String qrData) {
        this.fragment = fragment;
        this.dataSource = dataSource;
        this.walletEntity = walletEntity;
        // Read once here, so walletEntity must be set when the presenter is built.
        this.walletId = walletEntity.ewalletId;
        this.qrDetail = qrDetail;
        this.qrData = qrData;
    }

    public void pay(String pin) {
        this.pin = pin;
        fragment.setProgressVisible(true);
        // The amount is read from the fragment at this moment, so a retry uses whatever the field
        // holds then.
        PayOrder order = new PayOrder(qrDetail, fragment.getAmountInCents(), walletId, qrData, pin);
        dataSource.payMerchant(order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PayObserver(this));
    }

    /** Pays again with the PIN given last (the failure screen's retry). */
    public void retryPayment() {
        // Before any pay, there is no PIN and a retry does nothing.
        if (pin != null) {
            pay(pin);
        }
    }

    public void unsubscribe() {
        // clear disposes the subscriptions but leaves the container usable, so a later pay can
        // still be tracked.
        disposables.clear();
    }

    /**
     * The payment's answer: paid shows the success screen; a wrong PIN (E413) is shown in the PIN sheet,
     * a locked PIN (E407) offers a reset, too little in the wallet (E411) offers a top-up; any other error
     * goes to MerchantPaymentCallback (timeout, connection, failure screen).
     */
    public static final class PayObserver extends BaseSingleObserver<EWalletPaymentResponse> {
        public final EWalletMerchantPresenter presenter;

        public PayObserver(EWalletMerchantPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // Lets the presenter's unsubscribe cancel this request.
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
            // A remote error's server message is preferred, and any other throwable gives its own
            // message.
            String message = e instanceof RemoteException ? ((RemoteException) e).getErrorMessage() : e.getMessage();
            // Progress is hidden here for the three known codes, because their fragment methods
            // manage the PIN sheet themselves.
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
                // The sheet is closed first, because the callback may show its own screens over
                // this one.
                fragment.dismissPinDialog();
                ErrorUtils.handleErrorWithCallbacks(e, new MerchantPaymentCallback(this), true);
            }
        }
    }
}
