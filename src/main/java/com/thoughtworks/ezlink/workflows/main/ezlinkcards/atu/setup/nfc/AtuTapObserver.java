/*
 * Receives the states of an NFC-SIM tap started by startCardTap and either updates the screen or
 * moves on to showSuccess. Every event it logs carries isNFCSim true. A failing stream shows the
 * SIM error view.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc;

import android.os.Bundle;

import com.thoughtworks.ezlink.base.rxjava.BaseObserver;
import com.thoughtworks.ezlink.utils.NfcHelper;

import io.reactivex.disposables.Disposable;

class AtuTapObserver extends BaseObserver<NfcHelper.TalriTixCardAtuState> {

	public final ATUNFCPresenter presenter;

	public AtuTapObserver(ATUNFCPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void handleError(Throwable e) {
		((ATUNFCFragment) presenter.view).showSimError();
	}

	@Override
	public final void onSubscribe(Disposable disposable) {
		presenter.disposables.add(disposable);
	}

	@Override
	public final void onNext(NfcHelper.TalriTixCardAtuState value) {
		Bundle bundle;
		// States 1 and 4 both log success and differ only in the flag passed to showSuccess: 1
		// leads to activation and 4 to a plain fetch. State 0 shows progress, 2 and 3 show the
		// error, and any other value is ignored.
		switch (value.state) {
			case 1:
				bundle = new Bundle();
				bundle.putBoolean("isNFCSim", true);
				if (presenter.amount > 0) {
					bundle.putInt("amount", presenter.amount / 100);
				}
				presenter.firebaseHelper.logEventWithBundle(bundle, "atu_tap_card_success");
				presenter.showSuccess(false);
				break;
			case 4:

				bundle = new Bundle();
				bundle.putBoolean("isNFCSim", true);
				if (presenter.amount > 0) {
					bundle.putInt("amount", presenter.amount / 100);
				}
				presenter.firebaseHelper.logEventWithBundle(bundle, "atu_tap_card_success");
				presenter.showSuccess(true);
				break;
			case 0:
				((ATUNFCFragment) presenter.view).showSimUpdating();
				break;
			case 2:
			case 3:

				bundle = new Bundle();
				bundle.putBoolean("isNFCSim", true);
				presenter.firebaseHelper.logEventWithBundle(bundle, "atu_tap_card_fail");
				((ATUNFCFragment) presenter.view).showSimError();
				break;
		}
	}
}
