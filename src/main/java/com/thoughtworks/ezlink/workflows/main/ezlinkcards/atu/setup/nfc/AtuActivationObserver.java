/*
 * Handles the result of the fetch or activation request issued by showSuccess, filling in the
 * success screen's amount and payment source. A fresh activation also logs an analytics event.
 * Errors go to ErrorUtils through ViewErrorCallback.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc;

import android.content.Context;
import android.os.Bundle;

import android.view.View;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.models.atu.AtuResponse;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.utils.ErrorUtils;

import io.reactivex.disposables.Disposable;

class AtuActivationObserver extends BaseSingleObserver<AtuResponse> {

	public final ATUNFCPresenter presenter;
	/**
	 * True when the top-up was already active; in that case no activation event is logged.
	 */
	public final boolean isActivate;

	public AtuActivationObserver(ATUNFCPresenter presenter, boolean isActivate) {
		this.presenter = presenter;
		this.isActivate = isActivate;
	}

	@Override
	public final void handleError(Throwable e) {
		ErrorUtils.handleError(e, new ViewErrorCallback(presenter.view, 0), true);
	}

	@Override
	public final void onSubscribe(Disposable disposable) {
		// Registered after showSuccess cleared the set, so unsubscribe can still cancel this
		// request.
		presenter.disposables.add(disposable);
	}

	@Override
	public final void onSuccess(AtuResponse atuResponse) {
		ATUNFCFragment fragment = (ATUNFCFragment) presenter.view;
		fragment.amount = atuResponse.atuAmount;
		if (!isActivate) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isNFCSim", ((ATUNFCActivity) fragment.getActivity()).isNfcSim);
			int amount = fragment.amount;
			if (amount > 0) {
				// Only whole units are logged: 2550 becomes 25. Zero or negative amounts are left
				// out.
				bundle.putInt("amount", amount / 100);
			}
			Context context = fragment.getContext();
			((TalriTixApplication) context.getApplicationContext()).appComponent.firebaseHelper()
				.logEventWithBundle(bundle, "atu_activation_success");
		}
		fragment.toolbar.setTitle(R.string.ez_reload_activated);
		// Shown with cents: 2550 becomes "$ 25.50".
		fragment.tvAmount.setText(String.format("$ %.2f", Float.valueOf(fragment.amount / 100.0F)));
		SOFEntity sofCard = atuResponse.sofCard;
		// With no payment source, the change button appears only when the top-up was already
		// active.
		if (sofCard == null) {
			fragment.paymentOption.setVisibility(View.GONE);
			fragment.btnChangePaymentOption.setVisibility(isActivate ? View.VISIBLE : View.GONE);
		} else {
			fragment.showPaymentOption(sofCard);
			fragment.paymentOption.setVisibility(View.VISIBLE);
			fragment.btnChangePaymentOption.setVisibility(View.GONE);
		}
		fragment.atuInfoLayout.setVisibility(View.VISIBLE);
	}
}
