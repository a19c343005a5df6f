/*
 * Dispatches the callbacks of an NFC top-up screen's presenter. Each instance is bound to one
 * presenter and an action code, and the one-argument accept branches on that code to handle a card
 * record, a subscription, a troubleshooting result or error, a card update state, a card relation,
 * or a reread card. The two-argument accept runs after a card read. It starts watching the NFC
 * adapter and can start the card update stream, whose states and errors come back through new
 * instances with codes 6 and 7. State 6 in turn creates an instance with code 9, which lands in
 * the default branch. All branches share the presenter's countdown subscriber, composite
 * subscriptions, pending disposables and the useSimpleFlow flag, so one branch's dispose or flag
 * change decides what later callbacks do.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc;

import android.os.Bundle;
import android.os.SystemClock;

import android.view.View;
import com.alipay.iap.android.loglite.topup4.TopUpFinishAction;
import com.alipay.iap.android.loglite.topup4.TopUpSyncFunction;
import com.talritix.nfc.CardDetails;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.optional.Optional;
import com.thoughtworks.ezlink.base.pair.Pair;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.models.TroubleshootingResponse;
import com.thoughtworks.ezlink.models.TroubleshootingSyncStatus;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.models.card.CardRelationEntity;
import com.thoughtworks.ezlink.models.card.CardSyncStatus;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.utils.StringUtils;
import com.thoughtworks.ezlink.utils.schedulers.ExecutorHelper;
import com.thoughtworks.ezlink.utils.truetime.TrueTimeManager;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc.NfcSetupConsumer;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.TopUpEventTracker;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableDoOnEach;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.operators.flowable.FlowableObserveOn;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.subscribers.LambdaSubscriber;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Implements both Consumer and BiConsumer so the same object can be handed to one- and
 * two-argument RxJava callbacks. Codes without their own case, such as 2 or 9, fall into the
 * default branch of accept.
 */
public final class TopUpToNFCPresenterConsumer implements Consumer, BiConsumer {
    /**
     * Fixed at construction. It picks the branch in the one-argument accept and is ignored by the
     * two-argument accept.
     */
    public final int actionType;
    public final TopUpToNFCPresenter presenter;

    public TopUpToNFCPresenterConsumer(TopUpToNFCPresenter presenter, int actionType) {
        this.actionType = actionType;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        TopUpToNFCPresenter topUpToNFCPresenter = this.presenter;
        switch (actionType) {
            case 0:
                ((TopUpToNFCFragment) topUpToNFCPresenter.view).setHavingTroubleVisible(true);
                return;
            case 1:
                CardEntity cardEntity = (CardEntity) o;
                // Only a card still in its sync countdown starts the countdown timer; other
                // statuses do nothing here.
                if (cardEntity.syncStatus == CardSyncStatus.SYNC_STATUS_COUNTDOWN) {
                    Date syncStartAt = cardEntity.syncStartAt.get();
                    // Any earlier countdown is disposed before a new one is started, so two timers
                    // never tick on the same view.
                    Disposable disposable = topUpToNFCPresenter.statusSubscriber;
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    TrueTimeManager trueTimeManager = topUpToNFCPresenter.trueTimeManager;
                    long offset = trueTimeManager.serverTimeOffset.get();
                    // Long.MAX_VALUE marks an offset that has not been set yet. The method throws
                    // rather than computing the elapsed time from it.
                    if (offset == Long.MAX_VALUE) {
                        throw new IllegalStateException("server time not initiated");
                    }
                    // The boot-relative clock plus the server offset is subtracted directly from
                    // syncStartAt's epoch milliseconds, so time is how long the sync has been
                    // running by the server clock.
                    long elapsedRealtime = SystemClock.elapsedRealtime() + offset;
                    long time = elapsedRealtime - syncStartAt.getTime();
                    long syncTime = TopUpToNFCPresenter.syncTimeMillis;
                    // Counts down the rest of the sync window, otherwise offers the refund right away.
                    if (time < syncTime) {
                        // Gives the remaining whole seconds, rounded up with float division. For
                        // example, with syncTime 60000 and time 58500, (1500 / 1000.0) = 1.5,
                        // which rounds to 2.
                        int ceil = (int) Math.ceil((syncTime - time) / 1000.0f);
                        // Emits ceil + 1 ticks, valued 0 through ceil, one second apart with the
                        // first at once. For ceil 2 that is 0, 1, 2 at 0 s, 1 s and 2 s, then
                        // completion. The ticks are observed on the main thread so the view can be
                        // updated.
                        Flowable<Long> countdown = Flowable.intervalRange(0, ceil + 1, 0, 1, TimeUnit.SECONDS, Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
                        // TopUpSyncFunction gets ceil so it can turn each tick into a remaining
                        // count, and TopUpFinishAction runs when the range completes. The
                        // subscriber is kept in statusSubscriber so that later success or reread
                        // branches can cancel it.
                        topUpToNFCPresenter.statusSubscriber = (LambdaSubscriber) countdown.doOnNext(new TopUpSyncFunction(topUpToNFCPresenter, ceil)).doOnComplete(new TopUpFinishAction(topUpToNFCPresenter)).subscribe();
                        return;
                    }
                    ((TopUpToNFCFragment) topUpToNFCPresenter.view).updateCountdownText(0);
                    ((TopUpToNFCFragment) topUpToNFCPresenter.view).showRefundDialog();
                    return;
                }
                return;
            case 3:
                Disposable subscription = (Disposable) o;
                // Code 3 receives a new subscription. It is tracked in the presenter's composite
                // so that clearing the composite cancels it, and the view switches to updating.
                topUpToNFCPresenter.subscriptions.add(subscription);
                ((TopUpToNFCFragment) topUpToNFCPresenter.view).showUpdatingState();
                return;
            case 4:
                Pair pair = (Pair) o;
                TroubleshootingResponse troubleshootingResponse = (TroubleshootingResponse) pair.first;
                // The pair carries the troubleshooting response and whether a rebate applies.
                // Unboxing a null second value would throw.
                boolean withRebate = ((Boolean) pair.second).booleanValue();
                String syncStatus = troubleshootingResponse.syncStatus;
                // Before mapping the status, the troubleshooting flow leaves simple mode, cancels
                // the pending observer and marks the presenter completed.
                topUpToNFCPresenter.useSimpleFlow = false;
                topUpToNFCPresenter.pendingObserver.dispose();
                topUpToNFCPresenter.completed = true;
                // Any status outside the five listed strings keeps -1. A null syncStatus makes the
                // string switch throw NullPointerException.
                int resultType = -1;
                switch (syncStatus) {
                    case "SUCCEED":
                        resultType = 0;
                        break;
                    case "SYNC_TIMEOUT":
                        resultType = 1;
                        break;
                    case "REFUNDED":
                        resultType = 2;
                        break;
                    case "UNKNOWN":
                        resultType = 3;
                        break;
                    case "REFUND_FAILED":
                        resultType = 4;
                        break;
                    default:
                        break;
                }
                TopUpEventTracker topUpEventTracker = topUpToNFCPresenter.eventTracker;
                TopUpToNFCContract.View troubleshootingView = topUpToNFCPresenter.view;
                // With -1, no event is logged and no view changes, but the card is still refreshed
                // below.
                if (resultType == 0) {
                    topUpEventTracker.getFirebaseHelper().logSimpleEvent("nfc_tu_ts_success");
                    // The response balance is reported as a success. The rebate dialog follows
                    // only when the pair's flag is true.
                    topUpToNFCPresenter.onTopUpSuccess(troubleshootingResponse.balance, false);
                    if (withRebate) {
                        ((TopUpToNFCFragment) troubleshootingView).showRebateDialog();
                    }
                } else if (resultType != 1) {
                    if (resultType == 2) {
                        topUpEventTracker.getFirebaseHelper().logSimpleEvent("nfc_tu_ts_reversal_success");
                        // The refunded amount in cents is formatted for display.
                        String amount = StringUtils.formatCents(troubleshootingResponse.amount);
                        TopUpToNFCFragment topUpToNFCFragment = (TopUpToNFCFragment) troubleshootingView;
                        // Marks the fragment's top-up as done before the refund-success dialog is
                        // shown.
                        topUpToNFCFragment.isTopupDone = true;
                        Bundle bundle = new Bundle();
                        // Result type 0 plus the formatted amount are passed to the dialog as
                        // arguments. The tag names the dialog when it is added to the fragment
                        // manager.
                        bundle.putInt("EXTRA_RESULT_TYPE", 0);
                        bundle.putString("EXTRA_AMOUNT", amount);
                        TroubleshootingResultDialogFragment troubleshootingResultDialogFragment = new TroubleshootingResultDialogFragment();
                        troubleshootingResultDialogFragment.setArguments(bundle);
                        troubleshootingResultDialogFragment.show(topUpToNFCFragment.requireFragmentManager(), "TroubleshootingResultDialogFragmentRefundSuccess");
                    } else if (resultType == 3 || resultType == 4) {
                        topUpEventTracker.getFirebaseHelper().logSimpleEvent("nfc_tu_ts_fail");
                        ((TopUpToNFCFragment) troubleshootingView).showTroubleshootingResult(troubleshootingResponse.transactionDate);
                    }
                } else {
                    topUpEventTracker.getFirebaseHelper().logSimpleEvent("nfc_tu_ts_fail");
                    ((TopUpToNFCFragment) troubleshootingView).showTroubleshootingResult(troubleshootingResponse.transactionDate);
                }
                // The card is refreshed after every status, including unrecognised ones.
                topUpToNFCPresenter.refreshCard(topUpToNFCPresenter.cardId);
                return;
            case 5:
                Throwable error = (Throwable) o;
                // Code 5 handles a troubleshooting error. Unlike code 4, it disposes the pending
                // observer but leaves completed and useSimpleFlow untouched.
                topUpToNFCPresenter.pendingObserver.dispose();
                topUpToNFCPresenter.eventTracker.getFirebaseHelper().logSimpleEvent("nfc_tu_ts_fail");
                // Only an IncorrectCanIdException leads to the wrong-card screen. Every other
                // error asks for a retap and is logged.
                boolean wrongCard = error instanceof TroubleshootingSyncStatus.IncorrectCanIdException;
                TopUpToNFCContract.View troubleshootingErrorView = topUpToNFCPresenter.view;
                if (wrongCard) {
                    ((TopUpToNFCFragment) troubleshootingErrorView).showWrongCardState();
                    return;
                } else {
                    ((TopUpToNFCFragment) troubleshootingErrorView).showRetapState();
                    Timber.e(error, "troubleshoot sync failure failed.");
                    return;
                }
            case 6:
                NfcHelper.TalriTixCardUpdateState talriTixCardUpdateState = (NfcHelper.TalriTixCardUpdateState) o;
                int updateState = talriTixCardUpdateState.state;
                String cardId = topUpToNFCPresenter.cardId;
                FirebaseHelper firebaseHelper = topUpToNFCPresenter.firebaseHelper;
                TopUpToNFCContract.View cardUpdateView = topUpToNFCPresenter.view;
                // States 0 to 8 each map to one screen transition, and any other value is ignored.
                switch (updateState) {
                    case 0:
                        ((TopUpToNFCFragment) cardUpdateView).showUpdatingState();
                        return;
                    case 1:
                        // On a successful update the countdown is cancelled first, so its ticks
                        // stop before the success screen appears.
                        Disposable countdownSubscriber = topUpToNFCPresenter.statusSubscriber;
                        if (countdownSubscriber != null && !countdownSubscriber.isDisposed()) {
                            topUpToNFCPresenter.statusSubscriber.dispose();
                        }
                        // The state's count is reported as the new balance, and its completed flag
                        // alone decides whether the rebate dialog follows.
                        topUpToNFCPresenter.onTopUpSuccess(talriTixCardUpdateState.count, false);
                        if (talriTixCardUpdateState.completed) {
                            ((TopUpToNFCFragment) cardUpdateView).showRebateDialog();
                            return;
                        }
                        return;
                    case 2:
                        // A tap failure is logged with the state's error reason and isNFCSim
                        // false, and the screen returns to ready-to-tap.
                        Bundle tapFailEvent = new Bundle();
                        tapFailEvent.putString("error_message", talriTixCardUpdateState.getErrorReason());
                        tapFailEvent.putBoolean("isNFCSim", false);
                        firebaseHelper.logEventWithBundle(tapFailEvent, "top_up_tap_talritix_card_fail");
                        ((TopUpToNFCFragment) cardUpdateView).showTapReadyState();
                        return;
                    case 3:
                        // A wrong card is logged under the same event name, but with a fixed
                        // message instead of the state's reason.
                        Bundle wrongCardEvent = new Bundle();
                        wrongCardEvent.putString("error_message", "can id incorrect");
                        wrongCardEvent.putBoolean("isNFCSim", false);
                        firebaseHelper.logEventWithBundle(wrongCardEvent, "top_up_tap_talritix_card_fail");
                        ((TopUpToNFCFragment) cardUpdateView).showWrongCardState();
                        return;
                    case 4:
                        ((TopUpToNFCFragment) cardUpdateView).showTapReadyState();
                        return;
                    case 5:
                        Bundle limitExceededEvent = new Bundle();
                        limitExceededEvent.putString("error_message", talriTixCardUpdateState.getErrorReason());
                        limitExceededEvent.putBoolean("isNFCSim", false);
                        firebaseHelper.logEventWithBundle(limitExceededEvent, "top_up_tap_talritix_card_fail");
                        TopUpToNFCFragment limitFragment = (TopUpToNFCFragment) cardUpdateView;
                        // The limit screen resets the layout in the same steps as the legacy
                        // branch below. Only the description string differs, and the
                        // maximum-amount event is logged as well.
                        limitFragment.markProfileStale();
                        limitFragment.eventTracker.getFirebaseHelper().logSimpleEvent("nfc_tu_reach_maximum_amount");
                        limitFragment.adjustCountdownMargin();
                        limitFragment.scrollView.setVisibility(View.VISIBLE);
                        limitFragment.scrollViewSuccess.setVisibility(View.GONE);
                        limitFragment.scrollViewSim.setVisibility(View.GONE);
                        limitFragment.layoutUpdating.setVisibility(View.GONE);
                        limitFragment.showDescription(R.string.this_top_up_will_exceed_the_maximum_limit, true);
                        limitFragment.setHavingTroubleVisible(false);
                        limitFragment.centerMsg.setVisibility(View.GONE);
                        limitFragment.updating = false;
                        return;
                    case 6:
                        Bundle unknownResultEvent = new Bundle();
                        unknownResultEvent.putString("error_message", "unknown or timeout");
                        unknownResultEvent.putBoolean("isNFCSim", false);
                        firebaseHelper.logEventWithBundle(unknownResultEvent, "top_up_tap_talritix_card_fail");
                        // For an unknown result, the card record is read once on the io scheduler,
                        // and the result goes to an instance with code 9, meaning the default
                        // branch. The subscription is tracked so that clearing the presenter
                        // cancels it.
                        Disposable cardReadSubscription = topUpToNFCPresenter.dataSource.observeCard(cardId).take(1L).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TopUpToNFCPresenterConsumer(topUpToNFCPresenter, 9));
                        topUpToNFCPresenter.subscriptions.add(cardReadSubscription);
                        return;
                    case 7:
                        // States 7 and 8 both stop syncing before handing control to the activity.
                        // Only the stopped case passes the card id.
                        topUpToNFCPresenter.stopSync();
                        ((TopUpToNFCActivity) ((TopUpToNFCFragment) cardUpdateView).requireActivity()).handleCardUpdateStopped(cardId);
                        return;
                    case 8:
                        topUpToNFCPresenter.stopSync();
                        ((TopUpToNFCActivity) ((TopUpToNFCFragment) cardUpdateView).requireActivity()).handleCardUpdateAborted();
                        return;
                    default:
                        return;
                }
            case 7:
                // Code 7 handles an error from the card update stream. It logs the wrong-card
                // event name, records the error, and returns to ready-to-tap.
                Throwable cardUpdateError = (Throwable) o;
                topUpToNFCPresenter.eventTracker.getFirebaseHelper().logSimpleEvent("nfc_tu_wrong_card");
                Timber.e(cardUpdateError, "card update stream failed.");
                ((TopUpToNFCFragment) topUpToNFCPresenter.view).showTapReadyState();
                return;
            case 8:
                CardRelationEntity cardRelationEntity = (CardRelationEntity) o;
                // Hides the add-to-my-account option for cards the user does not own. Own cards
                // leave it as it is.
                if (!cardRelationEntity.isOwnCard()) {
                    ((TopUpToNFCFragment) topUpToNFCPresenter.view).tvAddCardToMyAccount.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                // Handles the reread card produced by state 6.
                CardEntity readCard = (CardEntity) o;
                int readSyncStatus = readCard.syncStatus;
                TopUpToNFCContract.View cardReadView = topUpToNFCPresenter.view;
                // A legacy status keeps the tap screen with the refund-if-fail notice and clears the
                // updating flag, leaving any countdown running.
                if (readSyncStatus == CardSyncStatus.SYNC_STATUS_IS_LEGACY) {
                    TopUpToNFCFragment legacyFragment = (TopUpToNFCFragment) cardReadView;
                    legacyFragment.markProfileStale();
                    legacyFragment.adjustCountdownMargin();
                    legacyFragment.scrollView.setVisibility(View.VISIBLE);
                    legacyFragment.scrollViewSuccess.setVisibility(View.GONE);
                    legacyFragment.scrollViewSim.setVisibility(View.GONE);
                    legacyFragment.layoutUpdating.setVisibility(View.GONE);
                    legacyFragment.showDescription(R.string.this_top_up_will_refund_if_fail, true);
                    legacyFragment.setHavingTroubleVisible(false);
                    legacyFragment.centerMsg.setVisibility(View.GONE);
                    legacyFragment.updating = false;
                    return;
                }
                // For any non-legacy status, a live countdown is cancelled. Setting useSimpleFlow
                // then stops the two-argument accept from starting a new update stream on the next
                // tap.
                Disposable runningCountdown = topUpToNFCPresenter.statusSubscriber;
                if (runningCountdown != null && !runningCountdown.isDisposed()) {
                    topUpToNFCPresenter.statusSubscriber.dispose();
                }
                topUpToNFCPresenter.useSimpleFlow = true;
                ((TopUpToNFCFragment) cardReadView).showRetapState();
                // The synchronizing status is written on ExecutorHelper's executor, not the main
                // thread this runs on.
                topUpToNFCPresenter.dataSource.updateCardSyncStatus(topUpToNFCPresenter.cardId, CardSyncStatus.SYNC_STATUS_SYNCHRONIZING, null, null).subscribeOn(new ExecutorScheduler(ExecutorHelper.executor, false)).subscribe(new BaseSingleObserver());
                // Cancels the update stream started by the two-argument accept. This runs
                // immediately, without waiting for the status write to finish.
                topUpToNFCPresenter.pendingDisposable.dispose();
                return;
        }
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Optional optional = (Optional) obj;
        TopUpToNFCPresenter topUpToNFCPresenter = this.presenter;
        String cardId = topUpToNFCPresenter.cardId;
        // True only when a card was read and its CAN equals the presenter's card id. An empty
        // Optional gives false.
        boolean sameCard = optional.isPresent() && ((CardDetails) optional.get()).getCan().equals(cardId);
        Scheduler io = Schedulers.io();
        CompositeDisposable subscriptions = topUpToNFCPresenter.subscriptions;
        // The adapter-state watcher is added on every call, whether or not the card matched, and
        // receives sameCard and code 1.
        subscriptions.add(topUpToNFCPresenter.nfcHelper.observeAdapterState().subscribeOn(io).observeOn(AndroidSchedulers.mainThread()).subscribe(new NfcSetupConsumer(topUpToNFCPresenter, sameCard, 1)));
        // The update stream starts only when the card did not match and the presenter is not in
        // simple mode.
        if (!sameCard && !topUpToNFCPresenter.useSimpleFlow) {
            // The card record passes through the mapping and TopUpSyncFunction into update states,
            // which are handled by code 6, while errors go to code 7. The disposable is kept both
            // in pendingDisposable and, via doOnSubscribe, in subscriptions, so either the default
            // branch's dispose or clearing the composite stops it.
            topUpToNFCPresenter.pendingDisposable = topUpToNFCPresenter.dataSource.observeCard(cardId).map(new com.alipay.iap.android.loglite.b1.c(27)).flatMap(new TopUpSyncFunction(topUpToNFCPresenter, 2)).subscribeOn(io)
                    .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(d -> subscriptions.add((Disposable) d))
                    .subscribe(new TopUpToNFCPresenterConsumer(topUpToNFCPresenter, 6), new TopUpToNFCPresenterConsumer(topUpToNFCPresenter, 7));
        }
    }
}
