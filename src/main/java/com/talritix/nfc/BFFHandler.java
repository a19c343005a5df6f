/*
 * Chains card reads and BFF calls into one RxJava Single that ends in true or an error. First the
 * card is connected and its number and challenge are read. Then the BFF's read command starts
 * three authentication steps in sequence, and the last step's response decides the result.
 * progress is a plain field set along the way and read by getProgress. The card connection is
 * closed however the chain ends.
 */
package com.talritix.nfc;

import android.provider.Settings;
import android.util.Log;

import com.alipay.iap.android.loglite.dispatch.AuthenticationStepFunction;
import com.alipay.iap.android.loglite.dispatch.PurseReadCallable;
import com.talritix.nfc.bff.AuthenticationResponse;
import com.talritix.nfc.bff.net.CommonResponse;

import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Writes a card's pending top-up through the BFF's challenge-response: the card's purse is read with a
 * BFF-signed command and checked by the BFF, then the card's challenge is signed by the BFF into a top-up
 * command, and the card's receipt is confirmed by the BFF.
 */
public class BFFHandler implements NFCManagerHandler {
	public final EzlNFCManager manager;
	int progress;

	public BFFHandler(EzlNFCManager manager) {
		this.manager = manager;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public Single<Boolean> topUp() {
		String deviceId = Settings.Secure.getString(manager.context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Each card step is deferred, so nothing touches the card until the returned Single is
		// subscribed. connect, can and challenge then run in that order.
		Single<Object> connect = Single.defer((Callable) new PurseReadCallable(this, 0));
		Single<String> can = Single.defer((Callable) new PurseReadCallable(this, 2));
		Single<String> challenge = Single.defer((Callable) new PurseReadCallable(this, 1));
		return connect
				.flatMap(connected -> can)
				.flatMap(cardNumber -> challenge.flatMap(cardChallenge -> {
					updateProgress(10);
					// The three steps, kinds 2, 1 and then 0, each start only after the previous
					// Single succeeds. Any error skips the rest and reaches the subscriber, after
					// manager.close.
					Single chain = manager.bffClient.api.getReadPurseSecureCommand(cardNumber, cardChallenge, deviceId)
							.doOnSuccess(command -> updateProgress(25))
							.flatMap((Function) new AuthenticationStepFunction(this, deviceId, cardNumber, 2))
							.flatMap((Function) new AuthenticationStepFunction(this, cardNumber, deviceId, 1))
							.flatMap((Function) new AuthenticationStepFunction(this, deviceId, cardNumber, 0));
					return (Single<Boolean>) chain.map(response -> {
						AuthenticationResponse result = (AuthenticationResponse) ((CommonResponse) response).getResult();
						// A missing result or any code other than "20000" becomes NFCMException
						// 57, so the caller gets an error rather than a false value.
						if (result == null || !"20000".equals(result.getCode())) {
							throw new NFCMException(NFCMException.desc[57], null, 57);
						}
						// progress moves through 10, 25 and 100 as the chain passes each point. It
						// keeps the last value reached if a step fails.
						updateProgress(100);
						if (manager.debug) Log.d("BFF", "top-up confirmed");
						return Boolean.TRUE;
					});
				}))
				.doFinally(manager::close);
	}

	public void updateProgress(int progress) {
		this.progress = progress;
	}

	@Override
	public int getCurrentOperation() {
		return 3;
	}

	@Override
	public int getProgress() {
		return progress;
	}
}
