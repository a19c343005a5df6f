package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc;

import com.alipay.iap.android.loglite.fragmentclicks.NfcStateConsumer;
import com.talritix.nfc.CardDetails;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.optional.Optional;
import com.thoughtworks.ezlink.base.FragmentScoped;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.utils.CanUtils;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Provider;

/**
 * Drives the tap-to-add screen. It reads a tapped card and rejects card ranges that cannot be
 * added, then checks the account and the card's status before adding it.
 */
@FragmentScoped
public class AddCardTapPresenter implements AddCardTapContract$Presenter {
    public final AddCardTapContract$View view;
    public final NfcHelper nfcHelper;
    public final DataSource dataSource;
    public final BaseSchedulerProvider schedulerProvider;
    public final Provider observableFactory;
    public final FirebaseHelper firebaseHelper;
    public final CompositeDisposable disposables;

    public AddCardTapPresenter(AddCardTapContract$View view,
                               NfcHelper nfcHelper,
                               DataSource dataSource,
                               BaseSchedulerProvider schedulerProvider,
                               AddCardTapModule_ProvideTalriTixCardReaderObservableFactory observableFactory,
                               FirebaseHelper firebaseHelper) {
        this.view = view;
        this.nfcHelper = nfcHelper;
        this.dataSource = dataSource;
        this.schedulerProvider = schedulerProvider;
        this.observableFactory = observableFactory;
        this.firebaseHelper = firebaseHelper;
        // dispose() and the tapped-card path both act on this one container, so every subscription
        // has to be added here to be covered by them.
        disposables = new CompositeDisposable();
    }

    @Override
    public void dispose() {
        disposables.clear();
    }

    @Override
    public void checkNfcAvailability() {
        // Combines NFC state with the first card list, falling back to an empty list when the
        // source completes without one. The reader only starts once this succeeds.
        // createStateSingle gives only the adapter state: the SIM is not read, so no NFC SIM card is known.
        Single stateAndCardDetails = Single.zip(
                nfcHelper.createStateSingle().map(enabled -> Optional.<CardDetails>empty()),
                dataSource.getCards().first(new ArrayList<>()),
                // Drops the read card when a card with the same CAN is already in the list.
                (card, cards) -> card.isPresent() && cards.stream().anyMatch(c -> c.can.equals(card.get().getCan())) ? Optional.<CardDetails>empty() : card
        );
        SchedulerProvider provider = (SchedulerProvider) schedulerProvider;
        com.alipay.iap.android.loglite.n.a.d(provider, stateAndCardDetails.subscribeOn(Schedulers.io()))
                .subscribe(new AddCardTapPresenter$1(this));
    }

    /**
     * Called again after every failed or declined add, so each call adds new subscriptions to the
     * shared container.
     */
    public void startNfcReader() {
            /*
            Begin polling for the EZ-Link card that is tapped close to the phone
             */
        // observe changes to NFC adapter state
        Disposable nfcAdapterStatusMonitor = nfcHelper.observeAdapterState()
                .subscribe(new NfcStateConsumer(this, 1));
        disposables.add(nfcAdapterStatusMonitor);
        Observable observable = (Observable) observableFactory.get();
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddCardTapPresenter$2(this));
        disposables.add(nfcAdapterStatusMonitor);
    }

    public void validateAndAddCard(String can) {
        AddCardTapFragment fragment = (AddCardTapFragment) view;
        fragment.showLoading();
        // Prefix ranges are checked locally before any network call. The 8000 range is refused
        // only while the concession toggle is off, and the 1111 range is always refused. Neither
        // rejection restarts the reader.
        if (!FeatureToggleUtils.isConcessionCardEnabled() && CanUtils.isPrefixInRange8000(can)) {
            fragment.hideLoading();
            fragment.showErrorMessage(new StringBuilder(fragment.getString(R.string.concession_card_can_not_be_added))
                    .append(fragment.getString(R.string.concession_card_can_top_up_by_express_top_up)).toString());
            firebaseHelper.logErrorMessage("talritix_card_add_fail", "invalid card");
            return;
        } else if (CanUtils.isPrefixInRange1111(can)) {
            fragment.hideLoading();
            fragment.showErrorMessage(fragment.getString(R.string.nets_card_cannot_be_added));
            firebaseHelper.logErrorMessage("talritix_card_add_fail", "invalid card");
            return;
        }

        // check whether the card is already in the account before asking for its status
        Single cardsSingle = dataSource.getCards()
                .first(new ArrayList<>());
        SchedulerProvider provider = (SchedulerProvider) schedulerProvider;
        com.alipay.iap.android.loglite.n.a.d(provider, cardsSingle.subscribeOn(Schedulers.io()))
                .subscribe(new AddCardTapPresenter$3(this, can));
    }
}
