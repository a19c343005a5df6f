package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc;

import com.thoughtworks.ezlink.base.functors.Action2;

/**
 * A failed request of the ATU setup page (kind 0: loading or activating the auto top-up; kind 1: the KYC
 * check before changing the payment source): its error text is shown on the page.
 */
final class ViewErrorCallback implements Action2<Integer, String> {
	private final ATUNFCContract.View view;
	private final int kind;

	ViewErrorCallback(ATUNFCContract.View view, int kind) {
		this.view = view;
		this.kind = kind;
	}

	@Override
	public void apply(Integer code, String message) {
		((ATUNFCFragment) view).showError(code, message);
	}
}
