package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc;

import com.talritix.nfc.CardDetails;
import com.thoughtworks.ezlink.base.optional.Optional;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;

import io.reactivex.disposables.Disposable;

class AddCardTapPresenter$1 extends BaseSingleObserver<Optional<CardDetails>> {
    public final AddCardTapPresenter presenter;

    public AddCardTapPresenter$1(AddCardTapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        this.presenter.disposables.add(d);
    }

    /**
     * The reader starts before the view is updated. Present card details mark a device with an NFC
     * SIM and show its view (0 is visible, 8 is gone).
     */
    @Override
    public final void onSuccess(Optional<CardDetails> cardDetails) {
        this.presenter.startNfcReader();
        boolean present = cardDetails.isPresent();
        AddCardTapFragment fragment = (AddCardTapFragment) this.presenter.view;
        fragment.hasNfcSim = present;
        fragment.addNFCSimView.setVisibility(present ? 0 : 8);
    }
}
