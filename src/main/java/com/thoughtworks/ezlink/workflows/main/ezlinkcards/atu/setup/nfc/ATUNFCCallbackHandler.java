/*
 * Bridges two callbacks through one target object: accept treats it as the presenter and
 * onLinkClick as the fragment, so each instance must be built with the matching type or the cast
 * fails. accept runs when the presenter's start-up NFC check finishes. It starts watching adapter
 * state and, unless the read card matches the presenter's card, starts a card-read stream whose
 * states go to NfcStateObserver. onLinkClick opens a help dialog for a tapped link.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.alipay.iap.android.loglite.atunfc.ATUNFCDismissClickListener;
import com.alipay.iap.android.loglite.callbacks2.NfcObservableSubscriber;
import com.talritix.nfc.CardDetails;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.optional.Optional;
import com.thoughtworks.ezlink.data.source.remote.RemoteFunction;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.utils.UiUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

public final class ATUNFCCallbackHandler implements UiUtils.HtmlLinkClickListener, BiConsumer {
	public final Object target;

	public ATUNFCCallbackHandler(Object target) {
		this.target = target;
	}

	@Override
	public final void accept(Object o, Object throwable) {
		// Only the value argument is used. From start the Optional is always empty, so hasTarget
		// is false on that path and the card-read stream always starts.
		Optional optional = (Optional) o;
		Throwable e = (Throwable) throwable;
		ATUNFCPresenter presenter = (ATUNFCPresenter) target;
		// True when the card that was read is the one this auto top-up belongs to
		boolean hasTarget = optional.isPresent() && ((CardDetails) optional.get()).getCan().equals(presenter.can);
		NfcHelper nfcHelper = presenter.nfcHelper;
		Scheduler io = Schedulers.io();
		// Kept in the presenter's disposables, so unsubscribe or showSuccess stops this watch.
		Disposable disposable = nfcHelper
			.observeAdapterState()
			.subscribeOn(io)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				new NfcAdapterStateConsumer(presenter, hasTarget, 0));
		presenter.disposables.add(disposable);
		if (!hasTarget) {
			String arn = presenter.atuStatus.arn;
			// The disposable is not added here; NfcStateObserver.onSubscribe registers it in the
			// same set.
			Observable
				.create(new NfcObservableSubscriber(presenter.nfcDispatcher, 2))
				.flatMap(new RemoteFunction(1, nfcHelper, presenter.can, arn))
				.subscribeOn(io)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new NfcStateObserver(presenter));
		}
	}

	@Override
	public final void onLinkClick(String url) {
		ATUNFCFragment fragment = (ATUNFCFragment) target;
		// The dialog is built once and cached on the fragment, and later clicks reuse it.
		// NfcStateObserver dismisses it when updating begins.
		if (fragment.nfcHelpDialog == null) {
			View nfcHelpView = fragment.getLayoutInflater().inflate(R.layout.dialog_nfc_help, null);
			View gotIt = nfcHelpView.findViewById(R.id.got_it);
			gotIt.setOnClickListener(new ATUNFCDismissClickListener(fragment));
			fragment.nfcHelpDialog = new AppCompatDialog(fragment.getContext(), 0);
			fragment.nfcHelpDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_corner_dialog);
			fragment.nfcHelpDialog.setContentView(nfcHelpView);
		}
		fragment.nfcHelpDialog.show();
	}
}
