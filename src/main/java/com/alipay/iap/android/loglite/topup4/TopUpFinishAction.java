/*
 * An RxJava Action that, when run, sets the top-up screen's countdown text to 0 and then shows the
 * refund dialog.
 */
package com.alipay.iap.android.loglite.topup4;

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.TopUpToNFCFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.TopUpToNFCPresenter;

import io.reactivex.functions.Action;

public final class TopUpFinishAction implements Action {
    public final TopUpToNFCPresenter presenter;

    public TopUpFinishAction(TopUpToNFCPresenter topUpToNFCPresenter) {
        this.presenter = topUpToNFCPresenter;
    }

    @Override
    public final void run() {
        // The presenter's view is cast to TopUpToNFCFragment, so run throws ClassCastException if
        // a different view type is attached.
        TopUpToNFCFragment topUpToNFCFragment = (TopUpToNFCFragment) this.presenter.view;
        topUpToNFCFragment.updateCountdownText(0);
        topUpToNFCFragment.showRefundDialog();
    }
}
