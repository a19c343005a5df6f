/*
 * Drives the setup screen through applying an ATU request and showing its result. onComplete
 * starts the work. With the pre-auth toggle on, it hands payment setup to a CbtCardPreAuthHelper
 * whose callbacks drive the view; otherwise it applies the stored request and checks the returned
 * status directly. A Stripe redirect Uri later arrives through handleStripeCallback, which
 * confirms the payment intent, fetches the status and, on success, calls openResult with its arn.
 * Every subscription goes into one CompositeDisposable that unsubscribe clears, and the view is
 * cast to KycSetupATUActivity for progress and results, so it must be that activity.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup;

import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.models.ApplyEZReloadRequest;
import com.thoughtworks.ezlink.models.atu.ATUStatus;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.RemoteErrorUtils;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.CbtCardPreAuthHelper;
import com.thoughtworks.ezlink.workflows.main.stripe.AfterWebHookFailException;
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentFailureException;
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException;
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import timber.log.Timber;

public class KycSetupATUPresenter implements KycSetupATUContract.Presenter {
    public final DataSource dataSource;
    public final BaseSchedulerProvider schedulerProvider;
    /**
     * Holds every subscription started by onComplete and handleStripeCallback. Clearing it
     * disposes any request still in flight, so its observer callbacks no longer reach the view.
     */
    public final CompositeDisposable disposables;
    public final SOFHelper sofHelper;
    public final ApplyEZReloadRequest request;
    public final LifecycleOwner lifecycleOwner;
    public final UserProfileDataSource userProfileDataSource;
    public final KycSetupATUContract.View view;
    /**
     * Set only by onComplete when the pre-auth toggle is on. The toggle branch of
     * handleStripeCallback calls preAuthHelper.handleError, so that branch needs onComplete to
     * have run first; otherwise the field is still null there.
     */
    public CbtCardPreAuthHelper preAuthHelper;

    public KycSetupATUPresenter(
            LifecycleOwner lifecycleOwner, KycSetupATUContract.View view, DataSource dataSource,
            BaseSchedulerProvider schedulerProvider, SOFHelper sofHelper,
            UserProfileDataSource userProfileDataSource, ApplyEZReloadRequest request) {
        this.view = view;
        this.dataSource = dataSource;
        this.schedulerProvider = schedulerProvider;
        this.sofHelper = sofHelper;
        this.userProfileDataSource = userProfileDataSource;
        this.lifecycleOwner = lifecycleOwner;
        disposables = new CompositeDisposable();
        this.request = request;
    }

    @Override public final void unsubscribe() {
        // CompositeDisposable.clear disposes the current subscriptions but leaves the container
        // usable, so later calls can still add new ones.
        disposables.clear();
    }

    public final void openResult(String arn) {
        // The cast throws ClassCastException if the view is not a KycSetupATUActivity. The arn is
        // stored on the activity before activity.openResult runs, so it is in place when that call
        // starts.
        KycSetupATUActivity activity = (KycSetupATUActivity) view;
        UiUtils.setProgressVisible(activity, false);
        activity.arn = arn;
        activity.openResult();
    }

    @Override public final void onComplete() {
        if (FeatureToggleUtils.isCbtCardPreAuthEnabled()) {
            // The four lambdas are the helper's view hooks: loading state, failure with either a
            // message array or a resource id, failure with a code and message, and a
            // secure-authorisation Uri. Each returns Unit.INSTANCE because the helper takes Kotlin
            // function types.
            preAuthHelper = new CbtCardPreAuthHelper(sofHelper, lifecycleOwner,
                    loading -> {
                        // The helper reports true when work starts and false when it ends.
                        if (loading) {
                            view.showLoadingDialog(R.string.set_up_payment_method, R.string.processing);
                        } else {
                            view.hideLoadingDialog();
                        }
                        return Unit.INSTANCE;
                    },
                    (failureMessages, failureMessageId) -> {
                        view.hideLoadingDialog();
                        // A webhook failure brings its own message instead of a string resource.
                        if (failureMessages != null) {
                            // Only the first entry is shown, so a non-null array must hold at
                            // least one message.
                            view.showFailure(R.string.pre_auth_error, failureMessages[0]);
                        } else {
                            view.showFailure(R.string.pre_auth_error, failureMessageId);
                        }
                        return Unit.INSTANCE;
                    }, (code, failureMsg) -> {
                        view.hideLoadingDialog();
                        view.showFailure(R.string.pre_auth_error, failureMsg);
                        return Unit.INSTANCE;
                    }, clientSecureUri -> {
                view.hideLoadingDialog();
                view.showSecureWeb(clientSecureUri, R.string.pre_authorisation_detail,
                        R.string.pre_authorisation, R.string.proceed, R.string.cancel);
                return Unit.INSTANCE;
            });
            // handleStripeCallback is passed as the redirect callback, so a result from the helper
            // goes through the same status check as a redirect delivered from outside.
            preAuthHelper.setUpPaymentMethod(dataSource,
                    userProfileDataSource, request, this::handleStripeCallback);
        } else {
            // The device id is fetched but dropped by map, so that call only gates the chain: if
            // it errors, applyATU is never called. The applied id then feeds getATUStatus, and a
            // FAILED status becomes the remote error so it reaches handleError instead of
            // onSuccess.
            userProfileDataSource.getDeviceId().map(userProfile -> request)
                    .flatMap(dataSource::applyATU)
                    .flatMap(atuId -> dataSource.getATUStatus(atuId))
                    .flatMap(atuStatus -> {
                        if (ATUStatus.FAILED.equals(atuStatus.status)) {
                            return Single.<ATUStatus>error(RemoteErrorUtils.getFailedRemoteError());
                        } else {
                            return Single.just(atuStatus);
                        }
                    })
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSingleObserver<ATUStatus>() {
                        @Override public void onSubscribe(Disposable disposable) {
                            // Progress shows as soon as the chain is subscribed, before any
                            // request completes.
                            UiUtils.setProgressVisible((KycSetupATUActivity) view, true);
                            disposables.add(disposable);
                        }

                        @Override public void onSuccess(ATUStatus atuStatus) {
                            UiUtils.setProgressVisible((KycSetupATUActivity) view, false);
                            openResult(atuStatus.arn);
                        }

                        @Override public void handleError(Throwable error) {
                            UiUtils.setProgressVisible((KycSetupATUActivity) view, false);
                            // A PaymentSecureException carries an authorisation Uri, so the user
                            // is sent to the secure page instead of seeing an error.
                            if (error instanceof PaymentSecureException) {
                                Uri authorizationUrl = ((PaymentSecureException) error).getAuthorizationUrl();
                                view.showSecureWeb(authorizationUrl, R.string.pre_authorisation_detail,
                                        R.string.pre_authorisation,
                                        R.string.proceed, R.string.cancel);
                            } else if (RemoteErrorUtils.INSTANCE.isRemoteErrorWithCode("E404", error)) {
                                view.showFailure();
                            } else if(error instanceof AfterWebHookFailException) {
                                String errorMsg = ((AfterWebHookFailException) error).getErrorMsg();
                                view.showFailure(1,errorMsg);
                            }else {
                                ErrorUtils.handleError(error, view::showError, true);
                            }
                        }
                    });
        }

    }

    // Polls the ATU status after a delay, retrying up to 20 times.
    public final Single<ATUStatus> pollAtuStatus(String atuId, String clientSecret) {
        // Single.delay without delayError postpones only successes. Each fetched status, including
        // a FAILED one that map then throws for, therefore waits 3000 ms, while a request error
        // retries at once. retry(20) resubscribes on any error up to 20 times, allowing 21
        // attempts. For example, 21 FAILED statuses in a row take at least 63 s before the last
        // error is emitted.
        return dataSource.getATUStatus(atuId).delay(3000L, TimeUnit.MILLISECONDS).map(atuStatus -> {
            if (ATUStatus.FAILED.equals(atuStatus.status)) {
                throw RemoteErrorUtils.getFailedRemoteError();
            } else {
                return atuStatus;
            }
        }).retry(20L, throwable -> true)
                .onErrorResumeNext(throwable -> Single.<ATUStatus>error(throwable));
    }


    @Override public final void onDetach() {

    }

    @Override public final void handleStripeCallback(Uri stripeRedirectTo) {
        // Without a client secret there is nothing to confirm. The method then only logs the Uri
        // and returns, leaving the view and its progress unchanged.
        String clientSecret = stripeRedirectTo.getQueryParameter("payment_intent_client_secret");

        if (clientSecret == null) {
            Timber.d("Client secret is null in Stripe callback: %s",
                    stripeRedirectTo.toString());
            return;
        }

        if (FeatureToggleUtils.isCbtCardPreAuthEnabled()) {
            // The confirmed intent's id becomes the status lookup key. When confirmation fails
            // with PaymentSecureException, the client secret itself is passed on as that key
            // rather than ending the chain. Any other error skips the lookup and reaches
            // handleError.
            sofHelper.confirmPaymentIntent(clientSecret)
                    .map(paymentIntent -> paymentIntent.getId())
                    .onErrorResumeNext(throwable -> {
                        if (throwable instanceof PaymentSecureException) {
                            return Single.just(clientSecret);
                        } else {
                            return Single.<String>error(throwable);
                        }
                    })
                    .flatMap(ATU_id -> dataSource.getATUStatus(ATU_id))
                    .flatMap(atuStatus -> {
                        if (ATUStatus.FAILED.equals(atuStatus.status)) {
                            return Single.<ATUStatus>error(RemoteErrorUtils.getFailedRemoteError());
                        } else {
                            return Single.just(atuStatus);
                        }
                    })
                    .doOnSuccess(atuStatus -> Timber.d("atuStatus success: %s", atuStatus.status))
                    .subscribeOn(Schedulers.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new BaseSingleObserver<ATUStatus>() {
                        @Override public void onSubscribe(Disposable d) {
                            UiUtils.setProgressVisible((KycSetupATUActivity) view, true);
                            disposables.add(d);
                        }

                        @Override public void onSuccess(ATUStatus atuStatus) {
                            UiUtils.setProgressVisible((KycSetupATUActivity) view, false);
                            openResult(atuStatus.arn);
                        }

                        @Override public void handleError(Throwable e) {
                            UiUtils.setProgressVisible((KycSetupATUActivity) view, false);
                            // Error display is left to the helper built in onComplete. It uses the
                            // same view hooks that were registered there.
                            preAuthHelper.handleError(e);
                        }
                    });
        } else {
            // Same chain as the toggle branch; only the error handling below differs, since no
            // helper is used on this path.
            sofHelper.confirmPaymentIntent(clientSecret)
                    .map(paymentIntent -> paymentIntent.getId())
                    .onErrorResumeNext(throwable -> {
                        if (throwable instanceof PaymentSecureException) {
                            return Single.just(clientSecret);
                        } else {
                            return Single.error(throwable);
                        }
                    })
                    .flatMap(ATU_id -> dataSource.getATUStatus(ATU_id))
                    .flatMap(atuStatus -> {
                        if (ATUStatus.FAILED.equals(atuStatus.status)) {
                            return Single.<ATUStatus>error(RemoteErrorUtils.getFailedRemoteError());
                        } else {
                            return Single.just(atuStatus);
                        }
                    })
                    .doOnSuccess(atuStatus -> Timber.d("atuStatus success: %s", atuStatus.status))
                    .subscribeOn(Schedulers.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new BaseSingleObserver<ATUStatus>() {
                        @Override public void onSubscribe(Disposable d) {
                            UiUtils.setProgressVisible((KycSetupATUActivity) view, true);
                            disposables.add(d);
                        }

                        @Override public void onSuccess(ATUStatus atuStatus) {
                            UiUtils.setProgressVisible((KycSetupATUActivity) view, false);
                            openResult(atuStatus.arn);
                        }

                        @Override public void handleError(Throwable e) {
                            UiUtils.setProgressVisible((KycSetupATUActivity) view, false);
                            // Unlike onComplete's handler, a secure or payment failure here shows
                            // the generic failure screen rather than a secure page. A webhook
                            // failure still shows its own message.
                            if (e instanceof PaymentSecureException
                                    || e instanceof PaymentFailureException) {
                                view.showFailure();
                            } else if (e instanceof AfterWebHookFailException) {
                                String errorMsg = ((AfterWebHookFailException) e).getErrorMsg();
                                view.showFailure(1, errorMsg);
                            } else {
                                ErrorUtils.handleError(e, view::showError, true);
                            }
                        }
                    });
        }
    }
}
