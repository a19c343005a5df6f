/*
 * Opens the add-bank-card screen once the KYC verification launched by ChangeSofKycCallback
 * passes; a failed verification leaves the screen as it is.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc;

import androidx.fragment.app.Fragment;

import com.thoughtworks.ezlink.workflows.main.kyc.VerifyKycStatusCallback;
import com.thoughtworks.ezlink.workflows.main.simplygo.ScreenType;
import com.thoughtworks.ezlink.workflows.main.simplygo.SwitchToSPLActivity;

class ChangeSofVerifyCallback implements VerifyKycStatusCallback {
	public final ATUNFCPresenter presenter;

	public ChangeSofVerifyCallback(ATUNFCPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onKycVerified(boolean passed) {
		if (passed) {
			Fragment fragment = (ATUNFCFragment) presenter.view;
			SwitchToSPLActivity.Companion.launch(fragment.getContext(), ScreenType.ADD_BANK_CARD.name());
		}
	}
}
