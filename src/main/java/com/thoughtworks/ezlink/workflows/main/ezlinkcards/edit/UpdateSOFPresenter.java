/*
 * Presenter for picking a SOF card. It keeps the card given at construction as both initialSof and
 * selectedSof, loads the non-expired card list and leaves the rendering to UpdateSOFPresenter$1.
 * It also builds an ATU request chain that checks each response and falls back to SOFHelper when
 * the chain fails. Every observer adds its subscription to the shared disposables, which
 * unsubscribe clears. The view is cast to UpdateSOFFragment throughout.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.models.atu.AtuResponse;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.models.sof.SOFFilter;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.CbtCardPreAuthHelper;
import com.thoughtworks.ezlink.workflows.main.stripe.AfterWebHookFailException;
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleResumeNext;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class UpdateSOFPresenter implements UpdateSOFContract.Presenter {

  public final SOFEntity initialSof;

  /**
   * Starts equal to initialSof and changes when a card is tapped or when a reload matches
   * preselectedSof.
   */
  public SOFEntity selectedSof;

  /**
   * The constructor does not set it. When it is non-null, the next list load replaces selectedSof
   * with the matching loaded entry and then clears it.
   */
  public SOFEntity preselectedSof;

  public final LifecycleOwner lifecycleOwner;

  public final DataSource dataSource;

  public final BaseSchedulerProvider schedulerProvider;

  public final AccountUtil accountUtil;

  public final UpdateSOFContract.View view;

  public final CompositeDisposable disposables = new CompositeDisposable();

  public CbtCardPreAuthHelper preAuthHelper;

  public final SOFHelper sofHelper;

  public final UserProfileDataSource userProfileDataSource;

  /**
   * The list last received from the data source, reordered in place so the selected card comes
   * first.
   */
  public List sofCards;

  public final String sofKey;

  public UpdateSOFPresenter(
      LifecycleOwner lifecycleOwner,
      UpdateSOFContract.View view,
      SOFEntity sof,
      DataSource dataSource,
      BaseSchedulerProvider schedulerProvider,
      AccountUtil accountUtil,
      SOFHelper sofHelper,
      UserProfileDataSource userProfileDataSource,
      String sofKey) {
    this.lifecycleOwner = lifecycleOwner;
    this.view = view;
    this.selectedSof = sof;
    this.initialSof = sof;
    this.dataSource = dataSource;
    this.sofKey = sofKey;
    this.accountUtil = accountUtil;
    this.sofHelper = sofHelper;
    this.userProfileDataSource = userProfileDataSource;
    this.schedulerProvider = schedulerProvider;
    new ArrayList<>(0);
  }

  @Override
  public void unsubscribe() {
    // clear disposes every tracked subscription but leaves the container usable, so a later load
    // can add new ones.
    disposables.clear();
  }

  public void loadSofCards() {
    // Requests only non-expired cards, with needDda off.
    SOFFilter sofFilter =
        new SOFFilter.Builder()
            .withExpiredType("NONEXPIRED")
            .needDda(false)
            .build();
    UpdateSOFFragment fragment = (UpdateSOFFragment) view;
    fragment.showLoading(true);
    // Hidden until UpdateSOFPresenter$1 shows it again on success or on error.
    fragment.SOFConfirmBtn.setVisibility(View.GONE);
    Single<List<SOFEntity>> single = dataSource.getSofList(sofFilter, true);
    SchedulerProvider provider = (SchedulerProvider) schedulerProvider;
    com.alipay.iap.android.loglite.n.SchedulerUtils.observeOnUi(
            provider, single.m(Schedulers.io()))
        .k(new UpdateSOFPresenter$1(this));
  }

  @Override
  public void start() {
    throw null;
  }

  public SingleResumeNext<AtuResponse> requestAtu(String scenario, String atuId) {
    // scenario selects the request; atuId is used only by the fallback when polling fails.
    Single<AtuResponse> resendRequest =
        dataSource.atu(scenario).d(3000L, TimeUnit.MILLISECONDS);

    // Polls the top-up result up to 20 times before giving up
    Single<AtuResponse> polling =
        new SingleMap<>(resendRequest, sofHelper::checkAtuResponse)
            .i(20L, throwable -> throwable instanceof AfterWebHookFailException);

    // If polling ends in an error, the chain switches to the Single that sofHelper.handleAtuError
    // builds from that error and atuId, so callers get its outcome instead of the raw failure.
    return new SingleResumeNext<>(
        polling, throwable -> sofHelper.handleAtuError(throwable, atuId));
  }
}
