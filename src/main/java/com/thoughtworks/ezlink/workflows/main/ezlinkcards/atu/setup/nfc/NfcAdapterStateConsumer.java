package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc;

import android.view.View;
import io.reactivex.functions.Consumer;

/**
 * Kind 0: the NFC adapter's state on the ATU setup page. Off: the page asks to turn NFC on. On: the
 * page to tap the card, or, when the card is the phone's SIM (simCard), the SIM page. While the card is
 * written or once the ATU is done the page stays as it is.
 */
final class NfcAdapterStateConsumer implements Consumer<Boolean> {
	private final ATUNFCPresenter presenter;
	private final boolean simCard;
	private final int kind;

	NfcAdapterStateConsumer(ATUNFCPresenter presenter, boolean simCard, int kind) {
		this.presenter = presenter;
		this.simCard = simCard;
		this.kind = kind;
	}

	@Override
	public void accept(Boolean enabled) {
		ATUNFCFragment fragment = (ATUNFCFragment) presenter.view;
		if (presenter.atuDone || fragment.atuing) {
			return;
		}
		fragment.scrollView.setVisibility(simCard && enabled ? View.GONE : View.VISIBLE);
		fragment.scrollViewSim.setVisibility(simCard && enabled ? View.VISIBLE : View.GONE);
		fragment.layoutTap.setVisibility(!simCard && enabled ? View.VISIBLE : View.GONE);
		fragment.layoutOpenNFC.setVisibility(enabled ? View.GONE : View.VISIBLE);
		fragment.btnOpenNFC.setVisibility(enabled ? View.GONE : View.VISIBLE);
		fragment.layoutUpdating.setVisibility(View.GONE);
		fragment.layoutError.setVisibility(View.GONE);
	}
}
