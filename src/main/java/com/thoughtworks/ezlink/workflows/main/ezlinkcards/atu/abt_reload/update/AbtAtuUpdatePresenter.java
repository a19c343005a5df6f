package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.update;

import androidx.lifecycle.LifecycleOwner;

import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.models.ApplyEZReloadRequest;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.AbtAtuPresenterHelper;
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleResumeNext;

import java.util.concurrent.TimeUnit;

/**
 * Presenter for the ABT ATU update screen. Its observers register every request in disposables, so
 * unsubscribe reaches all of them.
 */
public class AbtAtuUpdatePresenter implements AbtAtuUpdateContract.Presenter {
    public final AbtAtuUpdateContract.View view;
    public final DataSource dataSource;
    public final SOFHelper sofHelper;
    public final CompositeDisposable disposables;
    public SOFEntity sofEntity;
    public boolean submitting;
    public final BaseSchedulerProvider schedulerProvider;
    public final AbtAtuPresenterHelper presenterHelper;
    public final AccountUtil accountUtil;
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
        this.disposables = new CompositeDisposable();
        presenterHelper = new AbtAtuPresenterHelper(sofHelper, userProfileDataSource, owner, null, view);
    }

    /** The reload moves to the primary source of funds, else to the first one; the page shows it. */
    @Override
    public final void start() {
        disposables.add(dataSource.getSOFList()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(list -> {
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
        // The delay holds back only the success signal. An error from the fetch passes through at
        // once, so the retry after it starts without the 3 s wait.
        Single delayed = dataSource.getAbtAtuInfo(ezlinkcardId).delay(3000L, TimeUnit.MILLISECONDS);
        // An exception thrown in the mapping becomes an error for the retry. Each retry
        // resubscribes the whole chain and fetches again: at most 21 fetches, and 21 × 3 s = 63 s
        // of delay if every fetch succeeds but its mapping throws.
        Single retried = new SingleMap<>(delayed, new com.alipay.iap.android.loglite.z5.b(this, 4))
                .retry(20L, e -> e instanceof com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.exception.PollFailException);
        // Once retries end, the error is replaced by the Single the fallback builds from
        // paymentIntentId.
        return new SingleResumeNext<>(retried, e -> sofHelper.handlePaymentIntentError(paymentIntentId, (Throwable) e));
    }

    @Override
    public final void unsubscribe() {
        // The flag is cleared along with the subscriptions, so no request counts as in flight
        // afterwards.
        submitting = false;
        disposables.clear();
    }
}
