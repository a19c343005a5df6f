/*
 * Receives the states of a phone-NFC card read started by ATUNFCCallbackHandler and switches the
 * fragment between updating, error and success views. Each event it logs carries isNFCSim false,
 * which separates it from the SIM path in AtuTapObserver. Success states hand over to the
 * presenter's showSuccess, which clears the subscriptions and so ends this stream.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.rxjava.BaseObserver;
import com.thoughtworks.ezlink.utils.NfcHelper;

import io.reactivex.disposables.Disposable;

class NfcStateObserver extends BaseObserver<NfcHelper.TalriTixCardAtuState> {

	public final ATUNFCPresenter presenter;

	public NfcStateObserver(ATUNFCPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void handleError(Throwable e) {
		((ATUNFCFragment) presenter.view).showNfcError();
	}

	@Override
	public final void onSubscribe(Disposable disposable) {
		// Sharing the presenter's set lets showSuccess and unsubscribe stop the card read.
		presenter.disposables.add(disposable);
	}

	@Override
	public final void onNext(NfcHelper.TalriTixCardAtuState value) {
		Bundle bundle;
		// States 1 and 4 log success and call showSuccess with false or true. States 0 and 3
		// rebuild the main layout, 2 shows the NFC error, and other values are ignored.
		switch (value.state) {
			case 1: {
				bundle = new Bundle();
				bundle.putBoolean("isNFCSim", false);
				if (presenter.amount > 0) {
					bundle.putInt("amount", presenter.amount / 100);
				}
				presenter.firebaseHelper.logEventWithBundle(bundle, "atu_tap_card_success");
				presenter.showSuccess(false);
				break;
			}
			case 4: {
				bundle = new Bundle();
				bundle.putBoolean("isNFCSim", false);
				if (presenter.amount > 0) {
					bundle.putInt("amount", presenter.amount / 100);
				}
				presenter.firebaseHelper.logEventWithBundle(bundle, "atu_tap_card_success");
				presenter.showSuccess(true);
				break;
			}
			// Only the updating panel is visible inside the main scroll view. atuing stays true
			// until state 3 or showSuccess resets it.
			case 0: {
				ATUNFCFragment fragment = (ATUNFCFragment) presenter.view;
				fragment.toolbar.setTitle(R.string.setup_auto_topup);
				fragment.scrollView.setVisibility(View.VISIBLE);
				fragment.scrollViewSuccess.setVisibility(View.GONE);
				fragment.scrollViewSim.setVisibility(View.GONE);
				fragment.layoutTap.setVisibility(View.GONE);
				fragment.layoutUpdating.setVisibility(View.VISIBLE);
				fragment.layoutOpenNFC.setVisibility(View.GONE);
				fragment.layoutError.setVisibility(View.GONE);
				fragment.btnOpenNFC.setVisibility(View.GONE);
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fragment.scrollView.getLayoutParams();
				// The bottom margin is cleared as in showSuccess, keeping it the same across
				// states.
				layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
				fragment.atuing = true;
				AppCompatDialog nfcHelpDialog = fragment.nfcHelpDialog;
				// The help dialog exists only if the user opened it through onLinkClick.
				if (nfcHelpDialog != null) {
					nfcHelpDialog.dismiss();
				}
				break;
			}
			// Same layout as state 0, but with the error panel shown instead of progress and
			// atuing cleared.
			case 3: {
				bundle = new Bundle();
				bundle.putBoolean("isNFCSim", false);
				presenter.firebaseHelper.logEventWithBundle(bundle, "atu_tap_card_fail");

				ATUNFCFragment fragment = (ATUNFCFragment) presenter.view;
				fragment.toolbar.setTitle(R.string.setup_auto_topup);
				fragment.scrollView.setVisibility(View.VISIBLE);
				fragment.scrollViewSuccess.setVisibility(View.GONE);
				fragment.scrollViewSim.setVisibility(View.GONE);
				fragment.layoutTap.setVisibility(View.GONE);
				fragment.layoutUpdating.setVisibility(View.GONE);
				fragment.layoutOpenNFC.setVisibility(View.GONE);
				fragment.layoutError.setVisibility(View.VISIBLE);
				fragment.btnOpenNFC.setVisibility(View.GONE);
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fragment.scrollView.getLayoutParams();
				layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
				fragment.atuing = false;
				break;
			}
			case 2: {
				bundle = new Bundle();
				bundle.putBoolean("isNFCSim", false);
				presenter.firebaseHelper.logEventWithBundle(bundle, "atu_tap_card_fail");
				((ATUNFCFragment) presenter.view).showNfcError();
				break;
			}
		}
	}
}
