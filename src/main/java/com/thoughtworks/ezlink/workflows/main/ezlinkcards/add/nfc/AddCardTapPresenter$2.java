package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc;

import android.text.TextUtils;
import android.widget.Toast;

import com.talritix.nfc.NFCMException;
import com.thoughtworks.ezlink.base.rxjava.BaseObserver;
import com.thoughtworks.ezlink.utils.NfcHelper;

import io.reactivex.disposables.Disposable;

class AddCardTapPresenter$2 extends BaseObserver<NfcHelper.TalriTixCardReaderState> {
    public final AddCardTapPresenter presenter;

    public AddCardTapPresenter$2(AddCardTapPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * An error ends this subscription, so the reader is restarted before the view shows the
     * failure.
     */
    @Override
    public final void handleError(Throwable throwable) {
        this.presenter.startNfcReader();
        AddCardTapFragment fragment = (AddCardTapFragment) this.presenter.view;
        fragment.analyticsHelper.logSimpleEvent("abt_card_add_fail");
        fragment.hideLoading();
        fragment.showUIState(4, null);
    }

    @Override
    public final void onNext(NfcHelper.TalriTixCardReaderState talriTixCardReaderState) {
            /*
            Process and update view according to different states that arise during NFC polling
             */
        int state = talriTixCardReaderState.state;
        AddCardTapContract$View view = this.presenter.view;
        // State 0 shows loading, 1 carries card details and 2 carries an error. Any other value is
        // ignored.
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    // Error reading the card: show its reason, if any
                    Throwable error = talriTixCardReaderState.error;
                    String readErrReason;
                    if (error instanceof NFCMException) {
                        readErrReason = ((NFCMException) error).getReason();
                    } else {
                        readErrReason = null;
                    }
                    AddCardTapFragment fragment = (AddCardTapFragment) view;
                    if (!TextUtils.isEmpty(readErrReason)) {
                        // Capitalises only the first character, so "card not found" becomes "Card
                        // not found". The isEmpty check above keeps both substring calls in range.
                        String message = readErrReason.substring(0, 1).toUpperCase() + readErrReason.substring(1);
                        Toast.makeText(fragment.getContext(), message, 0).show();
                    }
                    // Loading is hidden even when there is no reason to show.
                    fragment.hideLoading();
                }
            } else {
                // Disable interactions with NFC while validating with server.
                this.presenter.disposables.clear();
                // User has tapped card for reading
                this.presenter.validateAndAddCard(talriTixCardReaderState.cardDetails.getCan());
            }
        } else {
            ((AddCardTapFragment) view).showLoading();
        }
    }

    @Override
    public final void onSubscribe(Disposable d) {
        this.presenter.disposables.add(d);
    }
}
