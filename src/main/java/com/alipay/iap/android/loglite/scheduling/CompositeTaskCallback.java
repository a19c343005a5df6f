/*
 * Holds three untyped objects that each interface method casts in its own way. execute stores a
 * transport event and schedules its upload through a DefaultScheduler's collaborators. accept
 * swaps a SOFListAdapter's items, passes the adapter to a DiffUtil result and runs an optional
 * callback. subscribe reads card details, history and secure purse data over NFC and emits a
 * TroubleshootingData. then decides whether a fetched remote-config container gets stored. Every
 * cast is unchecked, so the constructor arguments must match the method that will be invoked.
 */
package com.alipay.iap.android.loglite.scheduling;

import android.nfc.Tag;

import androidx.recyclerview.widget.DiffUtil;

import com.alipay.iap.android.loglite.configcache.ConfigCacheCallable;
import com.alipay.iap.android.loglite.configcache.ConfigCacheContinuation;
import com.alipay.iap.android.loglite.remoteconfig.RemoteConfigContinuation;
import com.talritix.nfc.CardDetails;
import com.talritix.nfc.EzlNFCManager;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.thoughtworks.ezlink.base.functors.Action0;
import com.thoughtworks.ezlink.models.SecurePurseData;
import com.thoughtworks.ezlink.models.TroubleshootingData;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.utils.StringUtils;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.SOFListAdapter;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.TopUpEventTracker;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.BiConsumer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import timber.log.Timber;

public final class CompositeTaskCallback implements SynchronizationGuard.CriticalSection, Continuation, SingleOnSubscribe, BiConsumer {
    /**
     * With input and extra, this holds scheduler/context/event for execute, adapter/new
     * list/callback for accept, NFC helper/tag/tracker for subscribe, and remote config/container
     * task/other task for then.
     */
    public final Object target;
    public final Object input;
    public final Object extra;

    public CompositeTaskCallback(Object obj, Object obj2, Object obj3) {
        this.target = obj;
        this.input = obj2;
        this.extra = obj3;
    }

    @Override
    public final Object execute() {
        // Stores the event for the context in the d event store, then calls the a job scheduler
        // with the context, 1 and false; the section returns null.
        DefaultScheduler scheduler = (DefaultScheduler) this.target;
        TransportContext transportContext = (TransportContext) this.input;
        EventInternal event = (EventInternal) this.extra;
        ((SQLiteEventStore) scheduler.d).g(transportContext, event);
        ((JobInfoScheduler) scheduler.a).a(transportContext, 1, false);
        return null;
    }

    @Override // io.reactivex.functions.BiConsumer
    public final void accept(Object obj, Object obj2) {
        SOFListAdapter sOFListAdapter = (SOFListAdapter) this.target;
        List list = (List) this.input;
        Action0 action0 = (Action0) this.extra;
        DiffUtil.DiffResult diffResult = (DiffUtil.DiffResult) obj;
        Throwable th = (Throwable) obj2;
        // Clears the adapter's current list before replacing the reference with the new list, and
        // the adapter is handed to the diff result only after the swap.
        sOFListAdapter.items.clear();
        sOFListAdapter.items = list;
        diffResult.c(sOFListAdapter);
        // The callback is optional; a null one is skipped.
        if (action0 != null) {
            action0.call();
        }
    }

    @Override // io.reactivex.SingleOnSubscribe
    public final void subscribe(SingleEmitter singleEmitter) {
        NfcHelper nfcHelper = (NfcHelper) this.target;
        Tag tag = (Tag) this.input;
        TopUpEventTracker tracker = (TopUpEventTracker) this.extra;
        // Uses the manager singleton; the finally block closes it after success or failure, and an
        // exception while closing is only logged.
        EzlNFCManager manager = EzlNFCManager.getInstance();
        nfcHelper.connect(manager, tag);
        try {
            // Card details and their transaction log are read first, before the challenge and
            // purse exchange.
            CardDetails details = manager.readCardDetails();
            details.txnHistory = manager.readHistory().getTxnLog();
            manager.prepare();
            // The card's response to this command is kept; after the status check it is combined
            // with a host-generated challenge and the purse response into SecurePurseData.
            byte[] challengeResponse = manager.transceive(StringUtils.hexToBytes("0084000008"));
            NfcHelper.checkResponse(challengeResponse);
            String hostChallenge = NfcHelper.createHostChallenge();
            byte[] purseResponse = manager.transceive(NfcHelper.buildPurseCommand(hostChallenge));
            NfcHelper.checkResponse(purseResponse);
            String purseData = StringUtils.bytesToHex(purseResponse);
            // Strip the trailing status word.
            if (purseData.endsWith("9000")) {
                purseData = purseData.substring(0, purseData.length() - 4);
            }
            // After stripping, the hex text must be at least 226 characters: a 117-byte response
            // ending in 9000 gives 234 characters, then 230, and passes, while a 114-byte one
            // gives 228, then 224, and throws.
            if (purseData.length() < 226) {
                throw new IllegalArgumentException(String.format("illegal purse data, length: %d, data: %s",
                        Integer.valueOf(purseData.length()), Arrays.toString(purseResponse)));
            }
            String cardChallenge = StringUtils.bytesToHex(challengeResponse);
            // The challenge's trailing 9000 is removed the same way, but only when present.
            SecurePurseData data = new SecurePurseData(cardChallenge.endsWith("9000")
                    ? cardChallenge.substring(0, cardChallenge.length() - 4) : cardChallenge, hostChallenge, purseData);
            tracker.analytics.logEvent("nfc_tu_ts_get_card_txn_detail_success");
            // Success is emitted only after the analytics event has been logged.
            singleEmitter.onSuccess(new TroubleshootingData(details, data));
        } catch (Exception e) {
            Object[] args = new Object[0];
            Timber.Forest.f(e, "read secure purse data failed", args);
            // Exceptions thrown inside the try block, including the length check's
            // IllegalArgumentException, reach subscribers as an IllegalStateException carrying the
            // original cause.
            singleEmitter.onError(new IllegalStateException("read secure purse data failed", e));
        } finally {
            try {
                manager.close();
            } catch (Exception e) {
                Timber.a(e);
            }
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) this.target;
        Task containerTask = (Task) this.input;
        Task otherTask = (Task) this.extra;
        Task result;
        // Proceeds only when containerTask passes q() and m() returns a container; otherwise the
        // result is Tasks.f(Boolean.FALSE).
        if (containerTask.q() && containerTask.m() != null) {
            ConfigContainer container = (ConfigContainer) containerTask.m();
            if (otherTask.q()) {
                ConfigContainer otherContainer = (ConfigContainer) otherTask.m();
                // If the other task also holds a container whose c equals this one's, nothing is
                // stored and FALSE is returned; a null other container falls through to storing.
                if (otherContainer != null && container.c.equals(otherContainer.c)) {
                    return Tasks.f(Boolean.FALSE);
                }
            }
            ConfigCacheClient cacheClient = remoteConfig.d;
            ConfigCacheCallable callable = new ConfigCacheCallable(0, cacheClient, container);
            ExecutorService executor = cacheClient.a;
            // The callable and the ConfigCacheContinuation both run on the cache client's executor
            // a, and the chain then ends in RemoteConfigContinuation on remoteConfig.b, whose task
            // becomes the result.
            Task putTask = Tasks.c(callable, executor).s(executor, new ConfigCacheContinuation(cacheClient, container));
            RemoteConfigContinuation continuation = new RemoteConfigContinuation(remoteConfig);
            result = putTask.i(remoteConfig.b, continuation);
        } else {
            result = Tasks.f(Boolean.FALSE);
        }
        return result;
    }
}
