/*
 * Drives the screen that puts a paid top-up onto a card over NFC, pushing each state into the
 * views by casting the contract view to TopUpToNFCFragment. startScanning checks whether NFC is on
 * and hands the answer to onNfcStateChecked, which either starts the phone-side flow in
 * startNfcTopUp or shows a tap-ready, retap or turn-on-NFC screen. For non-concession cards,
 * startScanning also arms a timer that reveals a having-trouble hint. startNfcTopUp turns each
 * card update state into a screen, and success goes through onTopUpSuccess, which stores the new
 * balance and sets completed. Running work sits in subscriptions so unsubscribe can cancel it, and
 * once completed is true startScanning does nothing.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc;

import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.optional.Optional;
import com.thoughtworks.ezlink.base.rxjava.BaseObserver;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.models.card.ExpressCardEntity;
import com.thoughtworks.ezlink.utils.CanUtils;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.utils.StringUtils;
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleDataSource;
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.utils.schedulers.ExecutorHelper;
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider;
import com.thoughtworks.ezlink.utils.truetime.TrueTimeManager;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.TopUpEventTracker;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.BiConsumerSingleObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.flowable.FlowableJust;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.subscribers.LambdaSubscriber;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class TopUpToNFCPresenter implements TopUpToNFCContract.Presenter {

    public static final int SUCCESS_CODE = 0;
    /**
     * Delay before the having-trouble hint shows. It is read once at class load from default
     * shared preferences, falling back to a string resource. A value that is not a whole number
     * makes Long.parseLong throw, and class initialization fails.
     */
    public static final long troubleShootingDelayMillis;
    /**
     * Stored in milliseconds but read as seconds, so a stored "30" becomes 30000.
     */
    public static final long syncTimeMillis;

    static {
        FeatureToggleDataSource toggleDataSource = FeatureToggleUtils.featureToggleDataSource;
        // getString returns the stored preference, or the resource string when the key has never
        // been written.
        String value = PreferenceManager.getDefaultSharedPreferences(toggleDataSource.context)
                .getString("feature_toggle_key_topup_having_trouble_time",
                        toggleDataSource.context.getResources().getString(R.string.feature_toggle_key_topup_having_trouble_time));
        Objects.requireNonNull(value);
        troubleShootingDelayMillis = Long.parseLong(value);
        // for test
        toggleDataSource = FeatureToggleUtils.featureToggleDataSource;
        value = PreferenceManager.getDefaultSharedPreferences(toggleDataSource.context)
                .getString("test_data_topup_sync_time",
                        toggleDataSource.context.getResources().getString(R.string.test_data_topup_sync_time));
        Objects.requireNonNull(value);
        // Seconds to milliseconds; the multiply happens after parsing, so the stored text must be
        // whole seconds.
        syncTimeMillis = Long.parseLong(value) * 1000;
    }

    public final DataSource dataSource;
    public final UserProfileDataSource userProfileDataSource;
    public final NfcHelper nfcHelper;
    public final String cardId;
    public final NfcHelper.NfcDispatcher nfcDispatcher;
    public final BaseSchedulerProvider schedulerProvider;
    /**
     * Holds the disposables for the NFC check, the card read and the top-up stream. unsubscribe
     * clears it, and so does every successful updateCardBalance.
     */
    public final CompositeDisposable subscriptions;
    /**
     * Cleared together with subscriptions in unsubscribe.
     */
    public final CompositeDisposable pendingSubscriptions;
    public final TopUpEventTracker eventTracker;

    public final TrueTimeManager trueTimeManager;
    public final FirebaseHelper firebaseHelper;

    /**
     * Can start true from the constructor, and stopSync and onTopUpSuccess both set it. While it
     * is true, startScanning returns at once.
     */
    public boolean completed;
    public final TopUpToNFCContract.View view;
    /**
     * The single pending having-trouble delay. It is kept outside subscriptions, so unsubscribe
     * and stopSync dispose it on their own.
     */
    public LambdaSubscriber troubleTimer;
    /**
     * stopSync disposes it when it is still live.
     */
    public LambdaSubscriber statusSubscriber;

    public Disposable pendingDisposable;
    /**
     * When NFC is on and the card is to be tapped, picks the retap state over the tap-ready state.
     */
    public boolean useSimpleFlow;

    public ConsumerSingleObserver pendingObserver;

    public TopUpToNFCPresenter(
            final TopUpToNFCContract.View view,
            final DataSource dataSource,
            UserProfileDataSource userProfileDataSource,
            final NfcHelper nfcHelper,
            final NfcHelper.NfcDispatcher nfcDispatcher,
            final BaseSchedulerProvider schedulerProvider,
            final FirebaseHelper firebaseHelper,
            TrueTimeManager trueTimeManager, String cardId, boolean isCompleted,
            boolean useSimpleFlow,
            TopUpEventTracker eventTracker) {
        this.view = view;
        this.dataSource = dataSource;
        this.userProfileDataSource = userProfileDataSource;
        this.nfcHelper = nfcHelper;
        this.nfcDispatcher = nfcDispatcher;
        this.schedulerProvider = schedulerProvider;
        this.firebaseHelper = firebaseHelper;
        this.trueTimeManager = trueTimeManager;
        this.cardId = cardId;
        this.subscriptions = new CompositeDisposable();
        this.pendingSubscriptions = new CompositeDisposable();
        this.completed = isCompleted;
        this.useSimpleFlow = useSimpleFlow;
        this.eventTracker = eventTracker;

    }

    // Starts the NFC flow when NFC is on, otherwise asks the user to turn it on
    public static void onNfcStateChecked(TopUpToNFCPresenter presenter, boolean isNfcSim, Boolean nfcEnabled) {
        // Unboxing throws on null; the startScanning callback only calls this with a non-null
        // value.
        boolean enabled = nfcEnabled;
        TopUpToNFCContract.View view = presenter.view;
        if (enabled) {
            // The phone-side flow starts the top-up at once. Otherwise the page only hides the
            // open-NFC banner and waits for a card tap.
            if (isNfcSim) {
                presenter.startNfcTopUp();
            } else {
                TopUpToNFCFragment fragment = (TopUpToNFCFragment) view;
                fragment.setOpenNfcOuterVisible(false);
                if (presenter.useSimpleFlow) {
                    fragment.showRetapState();
                } else {
                    fragment.showTapReadyState();
                }
            }
        } else if (isNfcSim) {
            TopUpToNFCFragment fragment = (TopUpToNFCFragment) view;
            fragment.eventTracker.getFirebaseHelper().logSimpleEvent("nfc_tu_nft_not_open");
            fragment.scrollView.setVisibility(View.GONE);
            fragment.scrollViewSuccess.setVisibility(View.GONE);
            fragment.scrollViewSim.setVisibility(View.VISIBLE);
            fragment.tvSimOpenNFCTip.setVisibility(View.VISIBLE);
            fragment.tvSimOpenNFCTip.setText(R.string.open_nfc_tip);
            fragment.tvSimOpenNFCTip.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.talritix_black));
            fragment.progressBarSim.setVisibility(View.GONE);
            fragment.btnSimRetry.setVisibility(View.GONE);
            fragment.setOpenNfcOuterVisible(true);
            // Clearing updating lets the fragment treat the flow as idle again.
            fragment.updating = false;
        } else {
            // NFC is off for a tapped card: show the main panel with the turn-on text and button,
            // and hide the error labels and the trouble hint.
            TopUpToNFCFragment fragment = (TopUpToNFCFragment) view;
            fragment.eventTracker.getFirebaseHelper().logSimpleEvent("nfc_tu_nft_not_open");
            fragment.adjustCountdownMargin();
            fragment.scrollView.setVisibility(View.VISIBLE);
            fragment.scrollViewSuccess.setVisibility(View.GONE);
            fragment.scrollViewSim.setVisibility(View.GONE);
            fragment.layoutUpdating.setVisibility(View.GONE);
            fragment.showDescription(R.string.open_nfc_tip, false);
            fragment.setHavingTroubleVisible(false);
            fragment.btnOpenNFC.setVisibility(View.VISIBLE);
            fragment.tvCardNameInError.setVisibility(View.GONE);
            fragment.tvCanIdInError.setVisibility(View.GONE);
            fragment.centerMsg.setVisibility(View.VISIBLE);
            fragment.updating = false;
        }
    }

    @Override
    public final void unsubscribe() {
        // CompositeDisposable.clear disposes the items but keeps the container usable, so a later
        // startScanning can add to it again.
        subscriptions.clear();
        pendingSubscriptions.clear();
        if (troubleTimer != null) {
            troubleTimer.dispose();
        }
    }

    @Override
    public final void startScanning() {
        // Guards against a second run after success or stopSync, for example when the screen
        // resumes.
        if (completed) {
            return;
        }
        eventTracker.getFirebaseHelper().logSimpleEvent("nfc_tu_start_scanning");
        Single nfcStateSingle = nfcHelper.createStateSingle();
        // The NFC check runs on the io scheduler, and the answer is delivered on the UI scheduler
        // because the callback touches views.
        nfcStateSingle = nfcStateSingle.subscribeOn(Schedulers.io()).observeOn(schedulerProvider.ui());
        BiConsumer<Boolean, Throwable> biConsumer = (nfcEnabled, throwable) -> {
            // On an error the value is null and the throwable is ignored, so the screen keeps its
            // current state.
            if (nfcEnabled != null) {
                onNfcStateChecked(this, false, nfcEnabled);
            }
        };
        BiConsumerSingleObserver<Boolean> scheduledNfcSubscription = new BiConsumerSingleObserver<>(biConsumer);
        nfcStateSingle.subscribe(scheduledNfcSubscription);
        subscriptions.add(scheduledNfcSubscription);
        // The phone's own card is read first (none here: this build reaches no SIM secure element), so the
        // page waits for the card to be tapped.
        subscriptions.add(nfcStateSingle.map(enabled -> Optional.empty()).subscribe((BiConsumer) new TopUpToNFCPresenterConsumer(this, 9)));
        // topup process
        if (!CanUtils.isConcession(cardId)) {
            // Only non-concession cards get here. The hint timer starts once their card record
            // loads, so a failed load never arms it.
            Single entitySingle = dataSource.getExpressCard(cardId);
            // Delivered on the main thread because startTroubleTimer changes fragment views.
            entitySingle = entitySingle.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            Consumer<Object> consumer = entity -> startTroubleTimer();
            // errors are ignored here
            Consumer<Throwable> throwableConsumer = throwable -> {
            };
            ConsumerSingleObserver<Object> subscription = new ConsumerSingleObserver<>(consumer, throwableConsumer);
            entitySingle.subscribe(subscription);
            subscriptions.add(subscription);
        }
    }

    /**
     * Reads the card with false, then, only after that succeeds, reads it again with true. A
     * failure in the first read skips the second, and the result is discarded.
     */
    public final void refreshCard(final String cardId) {
        Single<CardEntity> cardSingle = dataSource.getCard(cardId, false);
        Single<CardEntity> single = new SingleFlatMap<>(cardSingle, cardEntity -> dataSource.getCard(cardId, true));
        single.subscribeOn(Schedulers.io()).observeOn(schedulerProvider.ui())
                .subscribe(new BaseSingleObserver<>());
    }

    /**
     * Writes the balance into the stored card only when the card is temporary and the balance is
     * present. Passing null, as stopSync does, just reads the card.
     */
    public final void updateCardBalance(Optional<String> balance) {
        dataSource.getCard(cardId, false)
                .subscribeOn(Schedulers.from(ExecutorHelper.executor))
                .subscribe(new BaseSingleObserver<CardEntity>() {
                    public final boolean checkTemporary = true;

                    @Override
                    public final void onSubscribe(Disposable disposable) {
                        // Added to subscriptions so that unsubscribe can cancel a read still in
                        // flight.
                        subscriptions.add(disposable);
                    }

                    @Override
                    public final void onSuccess(CardEntity cardEntity) {
                        if (cardEntity.isTemporary && checkTemporary) {
                            if (balance != null && balance.isPresent()) {
                                // The formatted text from onTopUpSuccess becomes the card's
                                // available balance before the card is saved.
                                cardEntity.availableBalance = balance.get();
                                dataSource.saveCard(cardEntity);
                            }
                        }
                        // Clears every disposable in subscriptions, including the top-up stream
                        // and NFC check if they are still running, not only this read.
                        subscriptions.clear();
                    }
                });
    }

    /**
     * Ends syncing in a set order: cancel both timers, set completed so scanning will not restart,
     * read the card without writing a balance, then mark the card's sync status as read on the
     * background executor.
     */
    public final void stopSync() {
        if (troubleTimer != null && !troubleTimer.isDisposed()) {
            troubleTimer.dispose();
        }
        if (statusSubscriber != null && !statusSubscriber.isDisposed()) {
            statusSubscriber.dispose();
        }
        completed = true;
        updateCardBalance(null);

        dataSource.markSyncStatusAsRead(cardId)
                .subscribeOn(Schedulers.from(ExecutorHelper.executor))
                .subscribe(new BaseSingleObserver<>());
    }

    /**
     * Restarts the hint countdown. The hint is hidden and any earlier timer is disposed, so only
     * one countdown runs. With a delay of 10000, the hint appears 10 seconds later on the main
     * thread unless the timer is disposed first.
     */
    public final void startTroubleTimer() {
        ((TopUpToNFCFragment) view).setHavingTroubleVisible(false);
        if (troubleTimer != null) {
            troubleTimer.dispose();
        }
        // One dummy item whose delayed arrival is the only signal the timer needs.
        Flowable<Object> flowable = new FlowableJust<>(new Object());
        troubleTimer = (LambdaSubscriber) flowable
                .delay(troubleShootingDelayMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    ((TopUpToNFCFragment) view).setHavingTroubleVisible(true);
                });
    }

    /**
     * amount is in cents, since it goes through StringUtils.formatCents. isNfcSim is copied into
     * the success event's bundle.
     */
    public final void onTopUpSuccess(int amount, boolean isNfcSim) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("isNFCSim", isNfcSim);
        firebaseHelper.logEventWithBundle(bundle, "top_up_talritix_card_success");
        String analyticsEvtName;
        // The event name depends on whether cardId is a concession card.
        if (CanUtils.isConcession(cardId)) {
            analyticsEvtName = "Express_topup_concession_success";
        } else {
            analyticsEvtName = "Express_topup_adult_success";
        }
        // Only this second event depends on analyticsEnabled; the bundle event above is always
        // logged.
        if (firebaseHelper.analyticsEnabled) {
            firebaseHelper.logSimpleEvent(analyticsEvtName);
        }
        String text = StringUtils.formatCents(amount);
        // The balance is saved only if the stored card is temporary.
        updateCardBalance(Optional.of(text));
        completed = true;
        TopUpToNFCFragment fragment = (TopUpToNFCFragment) view;
        fragment.getSheetController().reset();
        fragment.eventTracker.getFirebaseHelper().logSimpleEvent("nfc_tu_success");
        fragment.eventTracker.getFirebaseHelper().logSimpleEvent("NFC_sync_success");
        fragment.scrollView.setVisibility(View.GONE);
        fragment.scrollViewSuccess.setVisibility(View.VISIBLE);
        fragment.scrollViewSim.setVisibility(View.GONE);
        fragment.layoutUpdating.setVisibility(View.GONE);
        fragment.setOpenNfcOuterVisible(false);
        fragment.tvAmount.setText("$" + text);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fragment.scrollView.getLayoutParams();
        // Zeroes only the bottom margin of the main panel and keeps the other three margins as
        // they are.
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
        fragment.isTopupDone = true;
        fragment.updating = false;
        // When the sheet controller reports state 3, dragging is locked and the sheet collapses
        // one second later.
        if (fragment.getSheetController().getState() == 3) {
            fragment.getSheetController().setDraggable(false);
            // A Handler with no looper argument uses the current thread's looper; it runs on the
            // main thread here because the callers deliver on it.
            new Handler().postDelayed(() -> fragment.collapseBottomSheet(), 1000L);
        }
    }


    /**
     * Every emission of the observed card is mapped to its processing transaction and turned into
     * its own nfcHelper.topUp stream. flatMap merges these streams, so a second card emission
     * starts another top-up alongside the first.
     */
    public final void startNfcTopUp() {
        ((TopUpToNFCFragment) view).showSimUpdating();
        Observable<NfcHelper.TalriTixCardUpdateState> observable = dataSource.observeExpressCard(cardId)
                .map(ExpressCardEntity::getProcessingTransaction)
                .flatMap(nfcHelper::topUp);
        // The card observation and the NFC writes run on io, and the states are delivered on the
        // main thread for the view updates.
        observable = observable.subscribeOn(Schedulers.io());
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<NfcHelper.TalriTixCardUpdateState>() {
            @Override
            public final void onSubscribe(Disposable disposable) {
                subscriptions.add(disposable);
            }

            @Override
            public final void onNext(NfcHelper.TalriTixCardUpdateState talriTixCardUpdateState) {
                // States 0 to 6 each pick a screen; any other value is ignored. State 1's count is
                // passed on as the amount in cents.
                switch (talriTixCardUpdateState.state) {
                    case 0:
                        ((TopUpToNFCFragment) view).showSimUpdating();
                        break;
                    case 1:
                        onTopUpSuccess(talriTixCardUpdateState.count, true);
                        if (talriTixCardUpdateState.completed) {
                            ((TopUpToNFCFragment) view).showRebateDialog();
                        }
                        break;
                    case 2: {
                        Bundle bundle = new Bundle();
                        bundle.putString("error_message", talriTixCardUpdateState.getErrorReason());
                        bundle.putBoolean("isNFCSim", true);
                        firebaseHelper.logEventWithBundle(bundle, "top_up_tap_talritix_card_fail");
                        ((TopUpToNFCFragment) view).showSimUpdateFailed();
                        break;
                    }
                    // The failure is logged with a fixed reason, because this state carries no
                    // error text.
                    case 3: {
                        Bundle bundle = new Bundle();
                        bundle.putString("error_message", "can id incorrect");
                        bundle.putBoolean("isNFCSim", true);
                        firebaseHelper.logEventWithBundle(bundle, "top_up_tap_talritix_card_fail");
                        ((TopUpToNFCFragment) view).showSimUpdateFailed();
                        break;
                    }
                    // Shows the same failed screen as states 2 and 3 but logs no event.
                    case 4:
                        ((TopUpToNFCFragment) view).showSimUpdateFailed();
                        break;
                    // This failure gets a retry button and the exceeds-limit message in dark red
                    // instead of the generic failed screen.
                    case 5: {
                        Bundle bundle = new Bundle();
                        bundle.putString("error_message", talriTixCardUpdateState.getErrorReason());
                        bundle.putBoolean("isNFCSim", true);
                        firebaseHelper.logEventWithBundle(bundle, "top_up_tap_talritix_card_fail");
                        TopUpToNFCFragment fragment = (TopUpToNFCFragment) view;
                        fragment.layoutUpdating.setVisibility(View.GONE);
                        fragment.scrollView.setVisibility(View.GONE);
                        fragment.scrollViewSuccess.setVisibility(View.GONE);
                        fragment.scrollViewSim.setVisibility(View.VISIBLE);
                        fragment.tvSimOpenNFCTip.setVisibility(View.VISIBLE);
                        fragment.tvSimOpenNFCTip.setText(R.string.this_top_up_will_exceed_the_maximum_limit);
                        fragment.tvSimOpenNFCTip.setTextColor(ContextCompat.getColor(fragment.requireContext(),
                                R.color.talritix_dark_red));
                        fragment.progressBarSim.setVisibility(View.GONE);
                        fragment.btnSimRetry.setVisibility(View.VISIBLE);
                        fragment.setOpenNfcOuterVisible(false);
                        fragment.updating = false;
                        break;
                    }
                    // Same layout as state 5, with the refund message and the logged reason
                    // unknown or timeout.
                    case 6: {
                        Bundle bundle = new Bundle();
                        bundle.putString("error_message", "unknown or timeout");
                        bundle.putBoolean("isNFCSim", true);
                        firebaseHelper.logEventWithBundle(bundle, "top_up_tap_talritix_card_fail");
                        TopUpToNFCFragment fragment = (TopUpToNFCFragment) view;
                        fragment.layoutUpdating.setVisibility(View.GONE);
                        fragment.scrollView.setVisibility(View.GONE);
                        fragment.scrollViewSuccess.setVisibility(View.GONE);
                        fragment.scrollViewSim.setVisibility(View.VISIBLE);
                        fragment.tvSimOpenNFCTip.setVisibility(View.VISIBLE);
                        fragment.tvSimOpenNFCTip.setText(R.string.this_top_up_will_refund_if_fail);
                        fragment.tvSimOpenNFCTip.setTextColor(ContextCompat.getColor(fragment.requireContext(),
                                R.color.talritix_dark_red));
                        fragment.progressBarSim.setVisibility(View.GONE);
                        fragment.btnSimRetry.setVisibility(View.VISIBLE);
                        fragment.setOpenNfcOuterVisible(false);
                        fragment.updating = false;
                        break;
                    }
                    default:
                        break;
                }
            }

            // A stream error shows the generic failed screen and logs nothing.
            @Override
            public final void handleError(Throwable throwable) {
                ((TopUpToNFCFragment) view).showSimUpdateFailed();
            }
        });
    }

    /** The card read again on resume: once it no longer waits for a sync, syncing ends here. */
    public final void onCardLoaded(CardEntity card) {
        // stopSync also sets completed, so a later startScanning on this presenter does nothing.
        if (!card.hasPendingSync()) {
            stopSync();
        }
    }
}
