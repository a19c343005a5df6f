package com.thoughtworks.ezlink.data.source.remote;

import android.nfc.Tag;

import com.talritix.nfc.CardDetails;
import com.talritix.nfc.EzlNFCManager;
import com.thoughtworks.ezlink.models.topup.TopUpRebateResponse;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.TopUpEventTracker;

import io.reactivex.functions.Function;

/**
 * Steps of a top-up written to a tapped card. Type 2: sets the card manager up on the tag and writes
 * the pending top-up through the BFF. Type 3: the card's balance read back after the write, as the
 * success state, completed when the server granted a rebate.
 */
public final class RemoteCardUpdater implements Function {
    private final int type;
    private final NfcHelper nfcHelper;
    private final Tag tag;

    public RemoteCardUpdater(int type, NfcHelper nfcHelper, TopUpEventTracker eventTracker, Tag tag) {
        this(type, nfcHelper, tag, null);
    }

    /** The card details read at the tap are not needed again: the balance is read back from the card. */
    public RemoteCardUpdater(int type, NfcHelper nfcHelper, Tag tag, CardDetails cardDetails) {
        this.type = type;
        this.nfcHelper = nfcHelper;
        this.tag = tag;
    }

    @Override
    public Object apply(Object rebateResponse) throws Exception {
        EzlNFCManager manager = EzlNFCManager.getInstance();
        nfcHelper.initializeManager(manager, tag);
        if (type == 2) {
            return manager.performTopUp();
        }
        NfcHelper.TalriTixCardUpdateState state =
                new NfcHelper.TalriTixCardUpdateState(1, manager.readCardDetails().getPurseBalInt(), null);
        state.completed = ((TopUpRebateResponse) rebateResponse).isHasRebated();
        return state;
    }
}
