/*
 * Drives the ABT ATU setup step. After a bank eligibility check it either shows the returned error
 * messages or submits the application. It also polls the status until the card reports activated.
 * The static handleApplyResponse reaches the presenter's view, data sources and request through
 * their public fields. It picks the DDA call or the device-ID chain, and reports the outcome to
 * the activity as a result page, an authorization URL or an error page. Each subscription joins
 * the shared disposables, so all can be ended together.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.alipay.iap.android.loglite.abtreload.AbtAtuSetupHandler;
import com.alipay.iap.android.loglite.abtreload.AbtSetupErrorMapper;
import com.alipay.iap.android.loglite.abtreload.DataSourceRequestMapper;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.base.views.snack_bar_list.CustomSnackBarList;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.definitions.SofType;
import com.thoughtworks.ezlink.models.ApplyEZReloadRequest;
import com.thoughtworks.ezlink.models.atu.ATUStatus;
import com.thoughtworks.ezlink.models.card.BankEligibilityResponse;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.exception.PollFailException;
import com.thoughtworks.ezlink.utils.RemoteErrorUtils;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.AbtAtuPresenterHelper;
import com.thoughtworks.ezlink.workflows.main.stripe.AfterWebHookFailException;
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException;
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleResumeNext;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AbtAtuSetupPresenter implements AbtAtuSetupContract.Presenter {

    public final AbtAtuSetupContract.View view;
    public final DataSource dataSource;
    public final BaseSchedulerProvider schedulerProvider;
    public final SOFHelper sofHelper;
    public final ApplyEZReloadRequest request;
    public final UserProfileDataSource userProfileDataSource;
    /**
     * Collects subscriptions made by handleApplyResponse and by PollResultObserver, so pending
     * requests can be ended with one dispose call.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final AbtAtuPresenterHelper presenterHelper;

    public AbtAtuSetupPresenter(AbtAtuSetupContract.View view,
                         DataSource dataSource,
                         BaseSchedulerProvider schedulerProvider,
                         SOFHelper sofHelper,
                         ApplyEZReloadRequest createAbtRequest,
                         UserProfileDataSource userProfileDataSource,
                         LifecycleOwner lifecycleOwner) {
        this.view = view;
        this.dataSource = dataSource;
        this.schedulerProvider = schedulerProvider;
        this.sofHelper = sofHelper;
        this.request = createAbtRequest;
        this.userProfileDataSource = userProfileDataSource;
        // The helper gets the lifecycle owner, which this presenter keeps no reference to, and
        // null as its last argument.
        presenterHelper = new AbtAtuPresenterHelper(sofHelper, userProfileDataSource, lifecycleOwner, view, null);
    }

    /**
     * Works on the given presenter rather than on this. The view must be an AbtAtuSetupActivity:
     * the cast below runs on every call and any other view type fails with ClassCastException.
     */
    public static void handleApplyResponse(AbtAtuSetupPresenter presenter, String cardNumber,
                                           BankEligibilityResponse applyEZReloadResponse) {
        Activity activity = (AbtAtuSetupActivity) presenter.view;
        // Progress is hidden before branching, so the ineligible path leaves no spinner; the
        // device-ID path shows it again in onSubscribe.
        UiUtils.setProgressVisible(activity, false);
        if (applyEZReloadResponse.getEligibility()) {
            boolean isDdaEnabled = FeatureToggleUtils.isDdaEnabled();
            // The DDA call is chosen only when the toggle is on and cardNumber equals the
            // SofType.DDA value; with the toggle off, even that value goes down the device-ID
            // chain.
            if (isDdaEnabled && SofType.DDA.getValue().equals(cardNumber)) {
                Single single = presenter.dataSource.applyAbtAtuWithDda(presenter.request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new AbtAtuSetupHandler(presenter, 3));
                // Results here go to AbtAtuSetupHandler callbacks rather than the inline observer
                // below, so that observer's error mapping does not apply to the DDA call.
                presenter.disposables.add(single.subscribe(new AbtAtuSetupHandler(presenter, 4), new AbtAtuSetupHandler(presenter, 5)));
            } else {
                // The device ID is mapped, then passed through DataSourceRequestMapper and two
                // more AbtAtuSetupHandler steps, each flatMap waiting for the previous Single.
                // Work runs on the io scheduler and results arrive on the main thread for the UI
                // calls.
                presenter.userProfileDataSource.getDeviceId()
                        .map(new AbtAtuSetupHandler(presenter, 1))
                        .flatMap(new DataSourceRequestMapper(presenter.dataSource, 0))
                        .flatMap(new AbtAtuSetupHandler(presenter, 2))
                        .flatMap(new AbtAtuSetupHandler(presenter, 3))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSingleObserver<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                AbtAtuSetupActivity activity = (AbtAtuSetupActivity) presenter.view;
                                UiUtils.setProgressVisible(activity, true);
                                // The disposable is registered here because subscribe with an
                                // observer returns nothing, so this is the only way to cancel the
                                // chain later.
                                presenter.disposables.add(d);
                            }

                            @Override
                            public void onSuccess(Boolean success) {
                                AbtAtuSetupActivity activity = (AbtAtuSetupActivity) presenter.view;
                                UiUtils.setProgressVisible(activity, false);
                                activity.goToResultPage();
                            }

                            @Override
                            public void handleError(Throwable e) {
                                AbtAtuSetupActivity activity = (AbtAtuSetupActivity) presenter.view;
                                UiUtils.setProgressVisible(activity, false);
                                // A PaymentSecureException is not treated as a failure: the
                                // activity is sent to its authorization URL rather than to an
                                // error page.
                                if (e instanceof PaymentSecureException) {
                                    Uri authorizationUrl = ((PaymentSecureException) e).getAuthorizationUrl();
                                    activity.onPaymentSecure(authorizationUrl);
                                } else if (RemoteErrorUtils.INSTANCE.isRemoteErrorWithCode("E404", e)) {
                                    activity.showErrorPage(
                                            activity.getResources().getString(R.string.abt_atu_result_content_fail), false);
                                } else if (e instanceof AfterWebHookFailException) {
                                    activity.showErrorPage(((AfterWebHookFailException) e).getErrorMsg(), false);
                                } else {
                                    activity.showErrorPage(
                                            activity.getResources().getString(R.string.abt_atu_result_content_fail), false);
                                }

                            }
                        });
            }
        } else {
            // Ineligible: the response's messages are shown as a snack bar list on the activity's
            // content view, and nothing is submitted.
            String[] errorMessages = applyEZReloadResponse.getErrorMessages();
            ViewGroup group = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            CustomSnackBarList.Companion.show(activity, group, errorMessages, R.layout.snackbar_common);

        }

    }


    // Queries the status after a 3 second delay, retrying up to 20 times
    public final SingleResumeNext pollForResult(String cardToken, String sourceId) {
        // Each attempt fetches the status, then holds the response 3000 ms before checking it, so
        // one attempt costs the request time plus 3 s.
        Single polled = dataSource.getAbtAtuStatus(cardToken)
                .delay(3000L, TimeUnit.MILLISECONDS)
                .map(status -> {
                    // An inactive status is turned into a PollFailException only to trigger the
                    // retry below.
                    if (!((ATUStatus) status).isActivated()) throw new PollFailException();
                    return true;
                })
                .retry(20L, e -> e instanceof PollFailException);
        // Any error that gets through is handed to AbtSetupErrorMapper, which supplies the Single
        // to continue with; sourceId is used only there.
        return new SingleResumeNext<>(polled, new AbtSetupErrorMapper(this, sourceId, 1));
    }


}
