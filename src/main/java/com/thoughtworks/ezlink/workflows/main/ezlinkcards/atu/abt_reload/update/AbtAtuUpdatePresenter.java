/*
 * Runs the ABT ATU update screen: start loads the funding sources, picks one and writes its id
 * into the shared reload request, and the three nested observers turn update results into
 * progress, success or error states on the view. Every subscription goes into one shared
 * CompositeDisposable, whether it comes from start or from an observer's onSubscribe, so
 * unsubscribe cancels all work in flight. The view is cast to AbtAtuUpdateActivity throughout, so
 * it must be that activity. The sofEntity and reloadRequest.sofId fields stay unset until start's
 * list arrives; the result consumer reads them to choose the DDA or non-DDA update path.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.update;

import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;

import com.alipay.iap.android.loglite.z5.AbtAtuUpdateErrorAction;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.models.ApplyEZReloadRequest;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.RemoteErrorUtils;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.AbtAtuPresenterHelper;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.exception.PollFailException;
import com.thoughtworks.ezlink.workflows.main.stripe.AfterWebHookFailException;
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentFailureException;
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException;
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleResumeNext;

import java.util.concurrent.TimeUnit;

public class AbtAtuUpdatePresenter implements AbtAtuUpdateContract.Presenter {
    public final AbtAtuUpdateContract.View view;
    public final DataSource dataSource;
    public final SOFHelper sofHelper;
    public final CompositeDisposable disposables;
    /**
     * Chosen by start and null when the list is empty; the result consumer checks its type to
     * decide between the DDA and non-DDA update.
     */
    public SOFEntity sofEntity;
    public boolean submitting;
    public final BaseSchedulerProvider schedulerProvider;
    public final AbtAtuPresenterHelper presenterHelper;
    public final AccountUtil accountUtil;
    /**
     * Shared with the result consumer: start fills its sofId, and the DDA path sends this object
     * as it stands.
     */
    public final ApplyEZReloadRequest reloadRequest;
    public final UserProfileDataSource userProfileDataSource;

    public AbtAtuUpdatePresenter(AbtAtuUpdateContract.View view, DataSource dataSource,
                                 BaseSchedulerProvider schedulerProvider,
                                 SOFHelper sofHelper, AccountUtil accountUtil, UserProfileDataSource userProfileDataSource, ApplyEZReloadRequest reloadRequest, LifecycleOwner owner) {
        this.view = view;
        this.dataSource = dataSource;
        this.schedulerProvider = schedulerProvider;
        this.accountUtil = accountUtil;
        this.sofHelper = sofHelper;
        this.reloadRequest = reloadRequest;
        this.userProfileDataSource = userProfileDataSource;
        // Collects the subscriptions from start and from every observer's onSubscribe, so one
        // clear in unsubscribe cancels them all.
        this.disposables = new CompositeDisposable();
        presenterHelper = new AbtAtuPresenterHelper(sofHelper, userProfileDataSource, owner, null, view);
    }

    /** The reload moves to the primary source of funds, else to the first one; the page shows it. */
    @Override
    public final void start() {
        // Loads on the io scheduler and delivers on the ui scheduler so showSof runs on the main
        // thread; errors go to view.showError.
        disposables.add(dataSource.getSOFList()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(list -> {
                    // Example: for [A, B(primary), C] this starts at A and the loop switches to B
                    // and stops; for [A, C] with no primary it stays A; for an empty list it is
                    // null and so is sofId.
                    sofEntity = list.isEmpty() ? null : list.get(0);
                    for (SOFEntity sof : list) {
                        if (sof.isPrimary()) {
                            sofEntity = sof;
                            break;
                        }
                    }
                    reloadRequest.sofId = sofEntity == null ? null : sofEntity.sofId;
                    ((AbtAtuUpdateActivity) view).showSof(sofEntity);
                }, view::showError));
    }

    // Polls the ABT ATU info with a 3 s delay, retrying up to 20 times, then resumes with the fallback on failure.
    public final SingleResumeNext pollAbtAtuStatus(final String ezlinkcardId, final String paymentIntentId) {
        // The delay sits before the retry, and retry resubscribes to it, so each attempt waits 3 s
        // again: 20 retries mean up to 21 attempts and about 63 s of waiting.
        Single delayed = dataSource.getAbtAtuInfo(ezlinkcardId).delay(3000L, TimeUnit.MILLISECONDS);
        // Only PollFailException is retried; any other error passes straight on to the fallback
        // below.
        Single retried = new SingleMap<>(delayed, new com.alipay.iap.android.loglite.z5.b(this, 4))
                .retry(20L, e -> e instanceof com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.exception.PollFailException);
        // Any error left after the retries, including the last PollFailException, is handed with
        // the payment intent id to handlePaymentIntentError, and the Single it returns replaces
        // this stream.
        return new SingleResumeNext<>(retried, e -> sofHelper.handlePaymentIntentError(paymentIntentId, (Throwable) e));
    }

    @Override
    public final void unsubscribe() {
        // clear disposes the current subscriptions but leaves the composite usable, so start or a
        // later update can add new ones.
        submitting = false;
        disposables.clear();
    }

    /**
     * Shows progress from subscription until a result arrives, then either reports success or
     * routes the error by its type.
     */
    static class UpdateObserver extends BaseSingleObserver<Boolean> {

        public final AbtAtuUpdatePresenter presenter;

        public UpdateObserver(AbtAtuUpdatePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void handleError(Throwable e) {
            AbtAtuUpdateActivity abtAtuUpdateActivity = (AbtAtuUpdateActivity) presenter.view;
            UiUtils.setProgressVisible(abtAtuUpdateActivity, false);
            // Both payment exceptions end in the same generic update-failed message; no
            // authorization URL is opened here.
            if (e instanceof PaymentSecureException || e instanceof PaymentFailureException) {
                abtAtuUpdateActivity.showErrorMessage(abtAtuUpdateActivity.getString(R.string.abt_atu_update_fail), false);
            } else if (e instanceof PollFailException) {
                // Poll failures and all other errors go through handleErrorWithCallbacks with
                // different action indexes, so each gets its own retry callback.
                ErrorUtils.handleErrorWithCallbacks(e, new AbtAtuUpdateErrorAction(presenter.view, 0), true);
            } else if (e instanceof AfterWebHookFailException) {
                AfterWebHookFailException webHookFailException = (AfterWebHookFailException) e;
                String errorMsg = webHookFailException.getErrorMsg();
                abtAtuUpdateActivity.showErrorMessage(errorMsg, false);
            } else {
                ErrorUtils.handleErrorWithCallbacks(e, new AbtAtuUpdateErrorAction(presenter.view, 1), true);
            }
        }

        @Override
        public final void onSubscribe(Disposable d) {
            AbtAtuUpdateActivity abtAtuUpdateActivity = (AbtAtuUpdateActivity) presenter.view;
            UiUtils.setProgressVisible(abtAtuUpdateActivity, true);
            // Registering the disposable lets unsubscribe cancel an update that is still running.
            presenter.disposables.add(d);
        }

        @Override
        public final void onSuccess(Boolean success) {
            AbtAtuUpdateActivity abtAtuUpdateActivity = (AbtAtuUpdateActivity) presenter.view;
            UiUtils.setProgressVisible(abtAtuUpdateActivity, false);
            UiUtils.setProgressVisible(abtAtuUpdateActivity, false);
            abtAtuUpdateActivity.showUpdateSuccess();
        }
    }

    /**
     * Used by the result consumer's DDA path: a false result counts as a failure and shows the
     * common failure message, not the error path.
     */
    static class DdaUpdateObserver extends BaseSingleObserver<Boolean> {

        public final AbtAtuUpdatePresenter presenter;

        public DdaUpdateObserver(AbtAtuUpdatePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void handleError(Throwable e) {
            AbtAtuUpdateActivity abtAtuUpdateActivity = (AbtAtuUpdateActivity) presenter.view;
            UiUtils.setProgressVisible(abtAtuUpdateActivity, false);
            // Every error, whatever its type, takes the same error action.
            ErrorUtils.handleErrorWithCallbacks(e, new AbtAtuUpdateErrorAction(presenter.view, 2), true);
        }

        @Override
        public final void onSubscribe(Disposable d) {
            presenter.disposables.add(d);
            AbtAtuUpdateActivity abtAtuUpdateActivity = (AbtAtuUpdateActivity) presenter.view;
            UiUtils.setProgressVisible(abtAtuUpdateActivity, true);
        }

        @Override
        public final void onSuccess(Boolean success) {
            AbtAtuUpdateActivity abtAtuUpdateActivity = (AbtAtuUpdateActivity) presenter.view;
            UiUtils.setProgressVisible(abtAtuUpdateActivity, false);
            if (success) {
                abtAtuUpdateActivity.showUpdateSuccess();
            } else {
                abtAtuUpdateActivity.showErrorMessage(abtAtuUpdateActivity.getResources().getString(R.string.fail_msg_common), false);
            }
        }
    }

    /**
     * Used by the result consumer's non-DDA path; the error checks run in order, so a
     * PaymentSecureException is handled before any remote-code or poll check.
     */
    static class NonDdaUpdateObserver extends BaseSingleObserver<Boolean> {

        public final AbtAtuUpdatePresenter presenter;

        public NonDdaUpdateObserver(AbtAtuUpdatePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void handleError(Throwable e) {
            AbtAtuUpdateActivity abtAtuUpdateActivity = (AbtAtuUpdateActivity) presenter.view;
            UiUtils.setProgressVisible(abtAtuUpdateActivity, false);
            if (e instanceof PaymentSecureException) {
                PaymentSecureException paymentSecureException = (PaymentSecureException) e;
                Uri authorizationUrl = paymentSecureException.getAuthorizationUrl();
                // The payment needs further authorization, so the activity opens the URL carried
                // by the exception instead of showing an error.
                abtAtuUpdateActivity.openAuthorizationUrl(authorizationUrl);
            } else if (RemoteErrorUtils.INSTANCE.isRemoteErrorWithCode("E404", e)) {
                abtAtuUpdateActivity.showErrorMessage(abtAtuUpdateActivity.getString(R.string.abt_atu_update_fail), false);
            } else if (e instanceof PollFailException) {
                ErrorUtils.handleErrorWithCallbacks(e, new AbtAtuUpdateErrorAction(presenter.view, 3), true);
            } else if (e instanceof AfterWebHookFailException) {
                AfterWebHookFailException webHookFailException = (AfterWebHookFailException) e;
                String errorMsg = webHookFailException.getErrorMsg();
                abtAtuUpdateActivity.showErrorMessage(errorMsg, false);
            } else {
                ErrorUtils.handleErrorWithCallbacks(e, new AbtAtuUpdateErrorAction(presenter.view, 4), true);
            }
        }

        @Override
        public final void onSubscribe(Disposable d) {
            AbtAtuUpdateActivity abtAtuUpdateActivity = (AbtAtuUpdateActivity) presenter.view;
            UiUtils.setProgressVisible(abtAtuUpdateActivity, true);
            presenter.disposables.add(d);
        }

        @Override
        public final void onSuccess(Boolean success) {
            AbtAtuUpdateActivity abtAtuUpdateActivity = (AbtAtuUpdateActivity) presenter.view;
            UiUtils.setProgressVisible(abtAtuUpdateActivity, false);
            UiUtils.setProgressVisible(abtAtuUpdateActivity, false);
            abtAtuUpdateActivity.showUpdateSuccess();
        }
    }
}
