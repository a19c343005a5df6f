/*
 * Receives the KYC status check made before changing the top-up's payment source. Either outcome
 * first hides the progress indicator. A passing status opens the add-bank-card screen. A failing
 * one starts the KYC flow with ChangeSofVerifyCallback, so the same screen opens once verification
 * passes. Errors are shown through ErrorUtils.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc;

import androidx.fragment.app.Fragment;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.main.kyc.CheckKycStatusCallback;
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper;
import com.thoughtworks.ezlink.workflows.main.kyc.KycOptions;
import com.thoughtworks.ezlink.workflows.main.simplygo.ScreenType;
import com.thoughtworks.ezlink.workflows.main.simplygo.SwitchToSPLActivity;

class ChangeSofKycCallback implements CheckKycStatusCallback {

	public final ATUNFCPresenter presenter;

	public ChangeSofKycCallback(ATUNFCPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onStatus(boolean passed) {
		UiUtils.setProgressVisible(((ATUNFCFragment) presenter.view).getActivity(), false);
		if (passed) {
			Fragment fragment = (ATUNFCFragment) presenter.view;
			SwitchToSPLActivity.Companion.launch(fragment.getContext(), ScreenType.ADD_BANK_CARD.name());
		} else {
			ATUNFCFragment fragment = (ATUNFCFragment) presenter.view;
			// The intro and success texts come from the fragment's resources, so the fragment must
			// be attached when this runs.
			KycOptions options = new KycOptions("launch_key_kyc_cbt_atu_change_sof",
				fragment.getString(R.string.kyc_atu_intro_title_bar),
				fragment.getString(R.string.cbt_kyc_intro_title),
				fragment.getString(R.string.cbt_kyc_intro_content),
				fragment.getString(R.string.kyc_atu_success_content),
				fragment.getString(R.string.cbt_kyc_purpose), false);
			// The KYC helper is taken from the fragment's presenter. The callback is set before
			// launch so the result has a receiver.
			ATUNFCPresenter fragmentPresenter = (ATUNFCPresenter) fragment.presenter;
			ChangeSofVerifyCallback verifyCallback = new ChangeSofVerifyCallback(fragmentPresenter);
			KycHelper kycHelper = fragmentPresenter.kycHelper;
			kycHelper.setCallback(verifyCallback);
			kycHelper.launch(options);
		}
	}

	@Override
	public final void onError(Throwable error) {
		UiUtils.setProgressVisible(((ATUNFCFragment) presenter.view).getActivity(), false);
		ErrorUtils.handleError(error, new ViewErrorCallback(presenter.view, 1), true);
	}
}
