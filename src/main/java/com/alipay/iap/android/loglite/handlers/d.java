package com.alipay.iap.android.loglite.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.thoughtworks.ezlink.base.functors.Action0;
import com.thoughtworks.ezlink.base.functors.Func0;
import com.talritix.nfc.EzlNFCManager;
import com.talritix.nfc.NFCMException;
import com.thoughtworks.ezlink.utils.NfcHelper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** 15: the refund dialog's service number was tapped: the dialer opens with it. */
public final class d implements Action0, Func0, ObservableOnSubscribe<NfcHelper.TalriTixCardAtuState> {
    private final int kind;
    private final String number;
    private final Activity activity;
    private NfcHelper nfcHelper;
    private String arn;

    public d(int kind, String number, Activity activity) {
        this.kind = kind;
        this.number = number;
        this.activity = activity;
    }

    /** Kind 10: a card read from the tap guide (the intent is the reader's result). */
    public d(int kind, Activity activity, Intent result) {
        this(kind, (String) null, activity);
    }

    /** Kind 3: the auto top-up of ARN arn written onto the card in the phone's SIM (ATUNFCPresenter.startCardTap). */
    public d(int kind, NfcHelper nfcHelper, String arn) {
        this(kind, (String) null, (Activity) null);
        this.nfcHelper = nfcHelper;
        this.arn = arn;
    }

    /** States: 0 writing, 1 written, 4 already active on the card (library error 50), 2 failed; then completes. */
    @Override
    public void subscribe(ObservableEmitter<NfcHelper.TalriTixCardAtuState> emitter) {
        try {
            emitter.onNext(new NfcHelper.TalriTixCardAtuState(0));
            EzlNFCManager manager = EzlNFCManager.getInstance();
            nfcHelper.initializeManager(manager, null);
            manager.performAtu(arn);
            emitter.onNext(new NfcHelper.TalriTixCardAtuState(1));
        } catch (NFCMException e) {
            emitter.onNext(new NfcHelper.TalriTixCardAtuState(e.getErrorCode() == 50 ? 4 : 2));
        } catch (Throwable e) {
            emitter.onNext(new NfcHelper.TalriTixCardAtuState(2));
        }
        emitter.onComplete();
    }

    /** True when a detected card opens straight away: the user asked for it on the tap guide. */
    public boolean opensDetectedCard() {
        return kind == 10;
    }

    @Override
    public Object execute() {
        return opensDetectedCard();
    }

    @Override
    public void apply() {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
