package com.thoughtworks.ezlink.workflows.main.ewallet.merchant;

import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.models.card.QrDetail;
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity;
import com.thoughtworks.ezlink.models.payment.PayOrder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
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
    public String pin;

    public EWalletMerchantPresenter(EWalletMerchantFragment fragment, DataSource dataSource, EWalletEntity walletEntity,
                                    QrDetail qrDetail, String qrData) {
        this.fragment = fragment;
        this.dataSource = dataSource;
        this.walletEntity = walletEntity;
        this.walletId = walletEntity.ewalletId;
        this.qrDetail = qrDetail;
        this.qrData = qrData;
    }

    public void pay(String pin) {
        this.pin = pin;
        fragment.setProgressVisible(true);
        PayOrder order = new PayOrder(qrDetail, fragment.getAmountInCents(), walletId, qrData, pin);
        dataSource.payMerchant(order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EWalletMerchantPresenter$1(this));
    }

    /** Pays again with the PIN given last (the failure screen's retry). */
    public void retryPayment() {
        if (pin != null) {
            pay(pin);
        }
    }

    public void unsubscribe() {
        disposables.clear();
    }
}
