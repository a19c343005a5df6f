/*
 * Supplies the card-side Singles for SingleDefer, so the secure element is touched only when the
 * Single is subscribed. Step 0 connects, step 1 fetches a challenge hex string without its "9000"
 * status, and the default step reads the purse and returns a 16-character slice of its hex.
 * Exceptions thrown in the default step reach subscribers as errors of the deferred Single.
 */
package com.alipay.iap.android.loglite.dispatch;

import android.util.Log;

import com.talritix.nfc.BFFHandler;
import com.talritix.nfc.Generic;
import com.talritix.nfc.NFCMException;
import com.talritix.nfc.se.CEPASCommandSet;
import com.talritix.nfc.se.SecureElementAccess;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class PurseReadCallable implements Callable {
    public final int step;

    public PurseReadCallable(BFFHandler handler, int step) {
        this.step = step;
        this.handler = handler;
    }

    public final BFFHandler handler;

    @Override // java.util.concurrent.Callable
    public final Object call() throws NFCMException {
        switch (this.step) {
            case 0:
                return Single.just(((SecureElementAccess) handler.manager.secureElement).connect());
            case 1:
                String challenge = Generic.bytesToHex(((CEPASCommandSet) handler.manager.secureElement).getChallenge());
                try {
                    // drop the trailing "9000" status
                    if (challenge.endsWith("9000")) {
                        return Single.just(challenge.substring(0, challenge.length() - 4));
                    }
                } catch (Exception e) {
                }
                return Single.error(new NFCMException(NFCMException.desc[24], null, 24));
            default:
                byte[] purseData = ((CEPASCommandSet) handler.manager.secureElement).readPurse();
                // Data shorter than 62 bytes is rejected before any slicing, so the substring
                // below never runs out of range.
                if (purseData.length >= 62) {
                    String purseHex = Generic.bytesToHex(purseData);
                    // Rejects purse data whose first 9 bytes, that is 18 hex digits, are all zero.
                    if (!purseHex.startsWith("000000000000000000")) {
                        if (handler.manager.debug) {
                            Log.d("BFF", "read purse rsp: " + purseHex);
                        }
                        // Characters 16 to 31 are bytes 8 to 15 of the purse data, giving 16 hex
                        // characters.
                        return Single.just(purseHex.substring(16, 32));
                    }
                    Log.e("BFF", NFCMException.desc[24]);
                    throw new NFCMException(NFCMException.desc[24], null, 24);
                }
                Log.e("BFF", "wrong  read purse data");
                throw new NFCMException(NFCMException.desc[24], null, 24);
        }
    }
}
