/*
 * Drives the auto top-up setup screen. start either jumps to the success screen when setup is
 * already done, or checks NFC and hands the result to ATUNFCCallbackHandler, which starts reading
 * the phone's card. NFC-SIM taps go through startCardTap and AtuTapObserver instead. Both paths
 * end in showSuccess, which stops pending subscriptions, switches the fragment to its success
 * layout and fetches or activates the top-up. Every observer registers its subscription in the
 * shared disposables set, so unsubscribe stops all of them at once.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc;

import android.view.View;
import android.widget.FrameLayout;

import com.alipay.iap.android.loglite.atunfc.ATUNFCPresenterFunction;
import com.alipay.iap.android.loglite.handlers.d;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.optional.Optional;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.models.atu.ATUStatus;
import com.thoughtworks.ezlink.models.atu.AtuActivateRequest;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider;
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.BiConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.schedulers.Schedulers;

public class ATUNFCPresenter implements ATUNFCContract.Presenter {
	public final ATUNFCContract.View view;
	public final DataSource dataSource;
	public final NfcHelper nfcHelper;
	public final NfcHelper.NfcDispatcher nfcDispatcher;
	public final BaseSchedulerProvider schedulerProvider;
	public final FirebaseHelper firebaseHelper;
	public final KycHelper kycHelper;
	/**
	 * Card identifier sent with the top-up requests and compared against the card read over NFC.
	 */
	public final String can;
	public final ATUStatus atuStatus;
	/**
	 * Events divide this by 100 with integer division, so 1550 is logged as 15. A value of zero or
	 * less is left out of events.
	 */
	public final int amount;
	/**
	 * Set once setup completes; start uses it to go straight to the success screen.
	 */
	public boolean atuDone;
	/**
	 * Shared by this presenter and every observer it creates. clear disposes what it holds but
	 * leaves the set usable for later subscriptions.
	 */
	public final CompositeDisposable disposables;

	public ATUNFCPresenter(
		ATUNFCContract.View view,
		DataSource dataSource,
		NfcHelper nfcHelper,
		NfcHelper.NfcDispatcher nfcDispatcher,
		BaseSchedulerProvider schedulerProvider,
		FirebaseHelper firebaseHelper,
		String can,
		ATUStatus atuStatus,
		boolean atuDone,
		int amount,
		KycHelper kycHelper) {
		this.view = view;
		this.dataSource = dataSource;
		this.nfcHelper = nfcHelper;
		this.kycHelper = kycHelper;
		this.nfcDispatcher = nfcDispatcher;
		this.schedulerProvider = schedulerProvider;
		this.firebaseHelper = firebaseHelper;
		this.can = can;
		this.atuStatus = atuStatus;
		this.atuDone = atuDone;
		this.amount = amount;
		disposables = new CompositeDisposable();
	}

	@Override
	public final void unsubscribe() {
		disposables.clear();
	}

	@Override
	public final void start() {
		((ATUNFCFragment) view).tvChangeSOF.setVisibility(atuDone ? View.VISIBLE : View.GONE);
		if (atuDone) {
			showSuccess(atuStatus.isActivated());
		} else {
			// createStateSingle gives only the adapter state: the SIM is not read, so no NFC SIM card is known.
			Single stateSingle = com.alipay.iap.android.loglite.n.SchedulerUtils.observeOnUi(
				(SchedulerProvider) schedulerProvider, nfcHelper.createStateSingle().map(enabled -> Optional.empty()).subscribeOn(Schedulers.io()));
			// Passes the value or the error to ATUNFCCallbackHandler.accept. The observer itself
			// is the disposable that gets tracked.
			BiConsumerSingleObserver observer = new BiConsumerSingleObserver<>(new ATUNFCCallbackHandler(this));
			stateSingle.subscribe(observer);
			disposables.add(observer);
		}
	}

	public final void showSuccess(boolean isActivated) {
		// Clearing first stops the card reads and adapter watch, so no further state reaches this
		// method. The activation request below subscribes afterwards and stays tracked.
		disposables.clear();
		atuDone = true;
		ATUNFCFragment fragment = (ATUNFCFragment) view;
		fragment.toolbar.setTitle(R.string.ez_reload_activated);
		fragment.scrollView.setVisibility(View.GONE);
		fragment.scrollViewSuccess.setVisibility(View.VISIBLE);
		fragment.scrollViewSim.setVisibility(View.GONE);
		fragment.layoutTap.setVisibility(View.GONE);
		fragment.layoutUpdating.setVisibility(View.GONE);
		fragment.layoutOpenNFC.setVisibility(View.GONE);
		fragment.layoutError.setVisibility(View.GONE);
		fragment.btnOpenNFC.setVisibility(View.GONE);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fragment.scrollView.getLayoutParams();
		// Drops the main scroll view's bottom margin; NfcStateObserver resets it the same way.
		layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
		fragment.viewAtuSuccessInfo.setVisibility(isActivated ? View.GONE : View.VISIBLE);
		fragment.viewAtuSuccessDetail.setVisibility(isActivated ? View.VISIBLE : View.GONE);
		fragment.atuInfoLayout.setVisibility(View.GONE);
		fragment.isAtuDone = true;
		fragment.atuing = false;
		Single activateAtu;
		// If already activated, only the current details are fetched. Otherwise the activation
		// request is sent and chained through ATUNFCPresenterFunction. Both results reach
		// AtuActivationObserver, which uses isActivated to choose logging and buttons.
		if (isActivated) {
			activateAtu = dataSource.atu(can);
		} else {
			Single activateRequest = dataSource.atuActivate(new AtuActivateRequest(atuStatus.arn, can));
			activateAtu = new SingleFlatMap<>(activateRequest, new ATUNFCPresenterFunction(this));
		}
		com.alipay.iap.android.loglite.n.SchedulerUtils.observeOnUi((SchedulerProvider) schedulerProvider, activateAtu.subscribeOn(Schedulers.io()))
			.subscribe(new AtuActivationObserver(this, isActivated));
	}

	public final void startCardTap() {
		((ATUNFCFragment) view).showSimUpdating();
		String arn = atuStatus.arn;
		Observable
			.create(new d(3, nfcHelper, arn))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new AtuTapObserver(this));
	}
}
