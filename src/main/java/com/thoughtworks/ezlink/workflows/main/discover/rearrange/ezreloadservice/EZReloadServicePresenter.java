package com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezreloadservice;

import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter for the reload-service screen. The observers in EZReloadServicePresenter$1 to $3 add
 * their subscriptions to disposables, so one container holds every live request for this screen.
 */
public class EZReloadServicePresenter implements EZReloadServiceContract$Presenter {

  public final EZReloadServiceContract$View view;

  public final DataSource dataSource;

  public final CompositeDisposable disposables;

  public final BaseSchedulerProvider schedulerProvider;

  public EZReloadServicePresenter(
    EZReloadServiceContract$View view,
    DataSource dataSource,
    BaseSchedulerProvider schedulerProvider
  ) {
    this.view = view;
    this.dataSource = dataSource;
    this.schedulerProvider = schedulerProvider;
    disposables = new CompositeDisposable();
  }

  /** Reads the services and shows the auto top-up one (EZReloadServicePresenter$1). */
  @Override
  public final void start() {
    UiUtils.setProgressVisible((EZReloadServiceActivity) view, true);
    dataSource.fetchRegistrationStatus()
      .subscribeOn(schedulerProvider.io())
      .observeOn(schedulerProvider.ui())
      .subscribe(new EZReloadServicePresenter$1(this, "CBT_AUTO_TOPUP"));
  }
}
