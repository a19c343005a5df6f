/*
 * Drives the tap-to-add card flow: it checks NFC availability, polls for a tapped card, then
 * checks the read CAN locally, against saved cards and against the server status before adding it.
 * Each async result is handled by a nested observer that registers its subscription in the shared
 * CompositeDisposable, so dispose() and the clear after a successful read cancel all pending work
 * together. The path runs checkNfcAvailability, startNfcReader, validateAndAddCard,
 * SavedCardsObserver, then CardStatusObserver. Several error and rejection paths call
 * startNfcReader again so the user can tap another card.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.alipay.iap.android.loglite.callbacks2.DialogClickListener;
import com.alipay.iap.android.loglite.fragmentclicks.CardTapCancelListener;
import com.alipay.iap.android.loglite.fragmentclicks.NfcHelpListener;
import com.alipay.iap.android.loglite.fragmentclicks.NfcStateConsumer;
import com.talritix.nfc.CardDetails;
import com.talritix.nfc.NFCMException;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.optional.Optional;
import com.thoughtworks.ezlink.base.FragmentScoped;
import com.thoughtworks.ezlink.base.rxjava.BaseObserver;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.models.card.CardStatus;
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView;
import com.thoughtworks.ezlink.utils.CanUtils;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardActivity;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Provider;

@FragmentScoped
public class AddCardTapPresenter implements AddCardTapContract.Presenter {
    public final AddCardTapContract.View view;
    public final NfcHelper nfcHelper;
    public final DataSource dataSource;
    public final BaseSchedulerProvider schedulerProvider;
    /**
     * get() builds a fresh reader Observable each time polling starts.
     */
    public final Provider observableFactory;
    public final FirebaseHelper firebaseHelper;
    /**
     * Shared by every nested observer and by the adapter-state monitor, so clearing it stops NFC
     * polling as well as any pending card lookups.
     */
    public final CompositeDisposable disposables;

    public AddCardTapPresenter(AddCardTapContract.View view,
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
        disposables = new CompositeDisposable();
    }

    @Override
    public void dispose() {
        // clear() rather than dispose() keeps the container usable, so polling can be started
        // again later.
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
        // The lookups run on the io scheduler. The observer updates fragment views, and the helper
        // receives the scheduler provider for delivering the result.
        com.alipay.iap.android.loglite.n.SchedulerUtils.observeOnUi(provider, stateAndCardDetails.subscribeOn(Schedulers.io()))
                .subscribe(new NfcAvailabilityObserver(this));
    }

    /**
     * Starts an adapter-state monitor and a newly built card-reader stream.
     * CardReaderStateObserver turns the stream's states into UI changes on the main thread, and it
     * adds its own subscription to the shared disposables in onSubscribe.
     */
    public void startNfcReader() {
            /*
            Begin polling for the EZ-Link card that is tapped close to the phone
             */
        // observe changes to NFC adapter state
        Disposable nfcAdapterStatusMonitor = nfcHelper.observeAdapterState()
                .subscribe(new NfcStateConsumer(this, 1));
        disposables.add(nfcAdapterStatusMonitor);
        // A fresh stream per call, so restarting after a stream error never resubscribes to a
        // terminated Observable.
        Observable observable = (Observable) observableFactory.get();
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CardReaderStateObserver(this));
        disposables.add(nfcAdapterStatusMonitor);
    }

    /**
     * Rejects some CANs at once with an error message and an analytics event: concession CANs in
     * the 8000 range while the concession toggle is off, and CANs in the 1111 range. Any other CAN
     * goes to a saved-cards lookup whose result SavedCardsObserver handles, and loading stays
     * shown until a later step hides it or opens a dialog.
     */
    public void validateAndAddCard(String can) {
        AddCardTapFragment fragment = (AddCardTapFragment) view;
        fragment.showLoading();
        // Example: with the toggle off, a CAN whose prefix is in the 8000 range stops here. With
        // the toggle on, the same CAN goes on to the 1111 check and then to the lookup.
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
        com.alipay.iap.android.loglite.n.SchedulerUtils.observeOnUi(provider, cardsSingle.subscribeOn(Schedulers.io()))
                .subscribe(new SavedCardsObserver(this, can));
    }

    /**
     * Receives the zipped NFC-state result. The zip above always yields an empty Optional, so
     * present is false and the NFC SIM view is set to GONE, while polling is started.
     */
    static class NfcAvailabilityObserver extends BaseSingleObserver<Optional<CardDetails>> {
        public final AddCardTapPresenter presenter;

        public NfcAvailabilityObserver(AddCardTapPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // Registered so that dispose() cancels the check if the screen goes away first.
            this.presenter.disposables.add(d);
        }

        @Override
        public final void onSuccess(Optional<CardDetails> cardDetails) {
            this.presenter.startNfcReader();
            boolean present = cardDetails.isPresent();
            AddCardTapFragment fragment = (AddCardTapFragment) this.presenter.view;
            fragment.hasNfcSim = present;
            // 0 is View.VISIBLE and 8 is View.GONE.
            fragment.addNFCSimView.setVisibility(present ? 0 : 8);
        }
    }

    /**
     * Turns reader states into UI changes. An error in the stream itself finishes the stream, so
     * handleError starts a new reader and then shows UI state 4.
     */
    static class CardReaderStateObserver extends BaseObserver<NfcHelper.TalriTixCardReaderState> {
        public final AddCardTapPresenter presenter;

        public CardReaderStateObserver(AddCardTapPresenter presenter) {
            this.presenter = presenter;
        }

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
            AddCardTapContract.View view = this.presenter.view;
            // State 0 shows loading, state 1 means a card was read, and state 2 is a read error.
            // Any other value changes nothing.
            if (state != 0) {
                // For state 1, clearing the shared disposables also stops the adapter monitor and
                // this reader subscription. That is why later failure paths and the dialog's No
                // button call startNfcReader to resume.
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
                            // Capitalises only the first letter, so a reason of "card removed"
                            // becomes "Card removed". The emptiness check above keeps substring(0,
                            // 1) from failing on an empty reason.
                            String message = readErrReason.substring(0, 1).toUpperCase() + readErrReason.substring(1);
                            // 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(fragment.getContext(), message, 0).show();
                        }
                        // The reader subscription is not cleared on a read error, so the stream
                        // keeps emitting states for the next tap.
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

    /**
     * Compares the read CAN with each saved card by exact string match. A match opens a dialog:
     * Yes passes the existing card to AddCardActivity.onCardAdded, No restarts polling through
     * AddCardTapDialogListener code 1, and cancelling goes to CardTapCancelListener code 0. With
     * no match, the card's server status is fetched next.
     */
    static class SavedCardsObserver extends BaseSingleObserver<List<CardEntity>> {
        public final AddCardTapPresenter presenter;
        public final String can;

        public SavedCardsObserver(AddCardTapPresenter presenter, String can) {
            this.presenter = presenter;
            this.can = can;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            this.presenter.disposables.add(d);
        }

        @Override
        public final void onSuccess(List<CardEntity> cardEntities) {
            Iterator<CardEntity> iterator = cardEntities.iterator();

            while (iterator.hasNext()) {
                CardEntity cardEntity = iterator.next();
                if (cardEntity.can.equals(this.can)) {
                    // the card is already in the account: ask the user what to do
                    AddCardTapFragment fragment = (AddCardTapFragment) this.presenter.view;
                    // 8 is View.GONE. The progress bar is hidden because the dialog takes its
                    // place.
                    fragment.progressBar.setVisibility(8);
                    AppCompatDialog dialog = fragment.dialog;
                    // Dismisses any dialog still showing, so fragment.dialog holds only the newest
                    // one.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                    String message = fragment.getString(R.string.card_already_in_your_account);
                    builder.setMessage(message);
                    builder.setPositiveButton(fragment.getString(R.string.yes), (d, w) -> ((AddCardActivity) fragment.requireActivity()).onCardAdded(cardEntity, false, false));
                    builder.setNegativeButton(fragment.getString(R.string.no), new AddCardTapDialogListener(fragment, 1));
                    builder.setOnCancelListener(new CardTapCancelListener(fragment, 0));
                    fragment.dialog = builder.show();
                    // Returns on the first match, so a list with duplicate entries still opens
                    // only one dialog.
                    return;
                }
            }

            // Reached only when no saved card matched. The result is observed on the main thread
            // because CardStatusObserver updates views.
            Single cardStatusSingle = this.presenter.dataSource.getCardStatus(this.can);
            cardStatusSingle.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CardStatusObserver(this.presenter, this.can));
        }
    }

    /**
     * Acts on the server status in this order: CBT concession cards in the 8000 range are refused,
     * blocked cards are refused and polling restarts, expired cards ask for confirmation, and any
     * other card is added through fragment.addValidCard with its type. Because of this order, a
     * blocked CBT card in the 8000 range gets the CBT message.
     */
    static class CardStatusObserver extends BaseSingleObserver<CardStatus> {
        public final AddCardTapPresenter presenter;
        public final String can;

        public CardStatusObserver(AddCardTapPresenter presenter, String can) {
            this.presenter = presenter;
            this.can = can;
        }

        @Override
        public final void handleError(Throwable throwable) {
            // Polling is restarted because a successful read already cleared the reader
            // subscription. The error then goes to ErrorUtils with an NfcHelpListener wrapping the
            // view.
            this.presenter.startNfcReader();
            AddCardTapContract.View view = this.presenter.view;
            ErrorUtils.handleErrorWithCallbacks(throwable, new NfcHelpListener(view), true);
        }

        @Override
        public final void onSubscribe(Disposable d) {
            this.presenter.disposables.add(d);
        }

        @Override
        public final void onSuccess(CardStatus cardStatus) {
            // The constants are compared first, so a null type or status category simply fails the
            // check instead of throwing.
            if (CanUtils.isPrefixInRange8000(this.can) && "CBT".equals(cardStatus.type)) {
                AddCardTapFragment fragment = (AddCardTapFragment) this.presenter.view;
                fragment.hideLoading();
                String[] messages = new String[]{fragment.getString(R.string.cbt_concession_card_can_not_be_added)};
                // Shown as a notification bar over the activity's content view rather than through
                // showErrorMessage.
                NotificationBarsView.showErrorMessages((ViewGroup) fragment.requireActivity().getWindow().getDecorView()
                        .findViewById(android.R.id.content), messages);
            } else if ("blocked".equals(cardStatus.statusCategory)) {
                this.presenter.firebaseHelper.logErrorMessage("talritix_card_add_fail", "blocked card");
                this.presenter.startNfcReader();
                AddCardTapFragment fragment = (AddCardTapFragment) this.presenter.view;
                fragment.hideLoading();
                fragment.showErrorMessage(fragment.getString(R.string.add_a_block_card_tip));
            } else if (cardStatus.isExpired()) {
                this.presenter.firebaseHelper.logErrorMessage("talritix_card_add_fail", "expired card");
                // ask the user whether the expired card should still be added
                AddCardTapFragment fragment = (AddCardTapFragment) this.presenter.view;
                fragment.progressBar.setVisibility(8);
                AppCompatDialog dialog = fragment.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                String message = fragment.getString(R.string.do_you_want_to_add_expired_card);
                builder.setMessage(message);
                // Yes hands the CAN and card type to DialogClickListener code 2. No restarts
                // polling through AddCardTapDialogListener code 2, and cancelling uses
                // CardTapCancelListener code 1.
                builder.setPositiveButton(fragment.getString(R.string.yes_small), new DialogClickListener(fragment, this.can, cardStatus.type, 2));
                builder.setNegativeButton(fragment.getString(R.string.no_small), new AddCardTapDialogListener(fragment, 2));
                builder.setOnCancelListener(new CardTapCancelListener(fragment, 1));
                fragment.dialog = builder.show();
            } else {
                ((AddCardTapFragment) this.presenter.view).addValidCard(this.can, cardStatus.type);
            }

        }
    }
}
