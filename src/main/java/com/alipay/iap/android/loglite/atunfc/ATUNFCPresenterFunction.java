/*
 * An Rx mapping step that ignores the value it receives and replaces it with the result of the
 * presenter's data source atu call for the presenter's current can.
 */
package com.alipay.iap.android.loglite.atunfc;

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc.ATUNFCPresenter;

import io.reactivex.functions.Function;

public final class ATUNFCPresenterFunction implements Function
{
    public final ATUNFCPresenter presenter;
    
    public ATUNFCPresenterFunction(final ATUNFCPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final Object apply(final Object o) {
        return presenter.dataSource.atu(presenter.can);
    }
}
