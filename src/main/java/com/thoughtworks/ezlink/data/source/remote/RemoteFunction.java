/*
 * Turns each tapped tag into a short Observable for writing an auto top-up onto one card. It sets
 * up the card manager, reads the card number and writes only when that number equals can. Card and
 * other errors become states instead of onError, so each stream ends with onComplete.
 */
package com.thoughtworks.ezlink.data.source.remote;

import android.nfc.Tag;

import com.talritix.nfc.EzlNFCManager;
import com.talritix.nfc.NFCMException;
import com.thoughtworks.ezlink.utils.NfcHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Kind 1: a tapped tag to the auto top-up written onto that card (ATUNFCCallbackHandler). States: 0
 * writing, 1 written, 3 a card other than can was tapped (nothing written), 4 already active on the card
 * (library error 50), 2 failed; then completes.
 */
public final class RemoteFunction implements Function<Tag, Observable<NfcHelper.TalriTixCardAtuState>> {
    private final int kind;
    private final NfcHelper nfcHelper;
    private final String can;
    private final String arn;

    public RemoteFunction(int kind, NfcHelper nfcHelper, String can, String arn) {
        this.kind = kind;
        this.nfcHelper = nfcHelper;
        this.can = can;
        this.arn = arn;
    }

    @Override
    public Observable<NfcHelper.TalriTixCardAtuState> apply(Tag tag) {
        return Observable.create(emitter -> {
            try {
                emitter.onNext(new NfcHelper.TalriTixCardAtuState(0));
                EzlNFCManager manager = EzlNFCManager.getInstance();
                nfcHelper.initializeManager(manager, tag);
                // A null can throws here and ends as state 2 through the last catch.
                if (can.equals(manager.readCardDetails().getCan())) {
                    // The manager is set up on the tag a second time, after the read and before
                    // performAtu.
                    nfcHelper.initializeManager(manager, tag);
                    manager.performAtu(arn);
                    emitter.onNext(new NfcHelper.TalriTixCardAtuState(1));
                } else {
                    emitter.onNext(new NfcHelper.TalriTixCardAtuState(3));
                }
            } catch (NFCMException e) {
                // Only error code 50 gives state 4; any other NFC error code gives 2, the same as
                // a failure that is not an NFC error.
                emitter.onNext(new NfcHelper.TalriTixCardAtuState(e.getErrorCode() == 50 ? 4 : 2));
            } catch (Throwable e) {
                emitter.onNext(new NfcHelper.TalriTixCardAtuState(2));
            }
            emitter.onComplete();
        });
    }
}
