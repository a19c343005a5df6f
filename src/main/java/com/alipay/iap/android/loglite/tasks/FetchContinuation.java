/*
 * Puts two unrelated jobs in one class whose four untyped fields each job reads differently. As a
 * Firebase continuation, then() checks the installation ID and token tasks, calls the fetch
 * handler, and, when the response's a field is zero, chains a cache update, a
 * CacheSaveContinuation and a BiometricGuideCallback. As an RxJava source, subscribe() reads an
 * NFC tag, compares the card's getCan() value with the expected string, runs performAtu with the
 * given input and emits state objects before completing.
 */
package com.alipay.iap.android.loglite.tasks;

import android.nfc.Tag;

import com.alipay.iap.android.loglite.ewallet.BiometricGuideCallback;
import com.talritix.nfc.EzlNFCManager;
import com.talritix.nfc.NFCMException;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.thoughtworks.ezlink.base.VerticalButtonDialog;
import com.thoughtworks.ezlink.utils.NfcHelper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Date;

public final class FetchContinuation implements Continuation,
        ObservableOnSubscribe, VerticalButtonDialog.ItemClickListener {

    /**
     * Holds the ConfigFetchHandler for then() or the NfcHelper for subscribe(); the other three
     * fields hold either the two Firebase tasks and the fetch date, or the tag, the expected value
     * and the ATU input.
     */
    public final Object handler;
    public final Object installationTask;
    public final Object tokenTask;
    public final Object fetchTime;

    public FetchContinuation(Object handler, Object installationTask, Object tokenTask, Object fetchTime) {
        this.handler = handler;
        this.installationTask = installationTask;
        this.tokenTask = tokenTask;
        this.fetchTime = fetchTime;
    }

    @Override
    public final Object then(Task unusedTask) {
        final ConfigFetchHandler fetchHandler = (ConfigFetchHandler) handler;
        final Task idTask = (Task) installationTask;
        final Task authTokenTask = (Task) tokenTask;
        final Date date = (Date) this.fetchTime;
        try {


            // A failed task ends the chain with a failed task that wraps its exception; the ID is
            // checked first, so when both fail only the ID failure is reported.
            if (!idTask.isSuccessful()) {
                return Tasks.forException(new FirebaseRemoteConfigClientException(
                        "Firebase Installations failed to get installation ID for fetch.",
                        idTask.getException()));
            }
            if (!authTokenTask.isSuccessful()) {
                return Tasks.forException(new FirebaseRemoteConfigClientException(
                        "Firebase Installations failed to get installation auth token for fetch.",
                        authTokenTask.getException()));
            }
            String installationId = (String) idTask.getResult();
            String installationAuthToken = ((InstallationTokenResult) authTokenTask.getResult()).getToken();

            ConfigFetchHandler.FetchResponse fetchResponse = fetchHandler.a(installationId, installationAuthToken, date);
            // A nonzero a field returns the response as is and never touches the cache client.
            if (fetchResponse.a != 0) {
                return Tasks.forResult(fetchResponse);
            }
            final ConfigCacheClient cacheClient = fetchHandler.e;
            ConfigContainer container = fetchResponse.b;
            CacheUpdateRequest updateRequest = new CacheUpdateRequest(0, cacheClient, container);
            // Each step runs only after the previous task succeeds, and any failure skips the
            // rest; the final result comes from BiometricGuideCallback, built with the response
            // and mode 11.
            return Tasks.c(updateRequest, cacheClient.a)
                    .onSuccessTask(cacheClient.a, new CacheSaveContinuation(cacheClient, container))
                    .onSuccessTask(fetchHandler.c, new BiometricGuideCallback(fetchResponse, 11));

        } catch (FirebaseRemoteConfigException firebaseRemoteConfigClientException) {

            // Exceptions from the fetch call come back as a failed task instead of escaping the
            // continuation.
            return Tasks.forException(firebaseRemoteConfigClientException);
        }
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        final NfcHelper nfcHelper = (NfcHelper) handler;
        final Tag tag = (Tag) installationTask;
        final String can = (String) tokenTask;
        final String input = (String) this.fetchTime;
        try {


            // State 0 is emitted before any card access, so it comes before every other state.
            emitter.onNext(new NfcHelper.TalriTixCardAtuState(0));

            EzlNFCManager manager = EzlNFCManager.getInstance();
            nfcHelper.initializeManager(manager, tag);

            if (can.equals(manager.readCardDetails().getCan())) {
                manager = EzlNFCManager.getInstance();
                nfcHelper.initializeManager(manager, tag);
                manager.performAtu(input);

                emitter.onNext(new NfcHelper.TalriTixCardAtuState(1));
            } else {
                // wrong card
                emitter.onNext(new NfcHelper.TalriTixCardAtuState(3));
            }
            // Every path ends in onComplete rather than onError, so subscribers see failures only
            // as states 2 or 4.
            emitter.onComplete();

        } catch (NFCMException nfcmException) {
            // Error code 50 gives state 4; any other NFC error, like any other throwable below,
            // gives state 2.
            if(nfcmException.getErrorCode()==50){
                emitter.onNext(new NfcHelper.TalriTixCardAtuState(4));
            }else {
                emitter.onNext(new NfcHelper.TalriTixCardAtuState(2));
            }
            emitter.onComplete();
        } catch (Throwable e) {
            emitter.onNext(new NfcHelper.TalriTixCardAtuState(2));
            emitter.onComplete();
        }
    }
}
