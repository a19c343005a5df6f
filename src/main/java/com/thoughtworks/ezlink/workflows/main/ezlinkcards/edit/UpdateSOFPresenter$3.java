/*
 * Observer for an AtuResponse that matches UpdateSOFPresenter$2 on subscribe and on success,
 * passing the returned card to onSofUpdated. Every error, after loading is hidden, goes to the
 * presenter's preAuthHelper.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit;

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.models.atu.AtuResponse;
import com.thoughtworks.ezlink.models.sof.SOFEntity;

import io.reactivex.disposables.Disposable;

class UpdateSOFPresenter$3 extends BaseSingleObserver<AtuResponse> {
  public final UpdateSOFPresenter presenter;
  public UpdateSOFPresenter$3(UpdateSOFPresenter presenter) { this.presenter = presenter; }

  @Override
  public final void onSubscribe(Disposable d) {
      ((UpdateSOFFragment) presenter.view).showLoading(true);
      presenter.disposables.add(d);
  }

  @Override
  public final void onSuccess(AtuResponse atuResponse) {
      ((UpdateSOFFragment) presenter.view).showLoading(false);
      SOFEntity sofEntity = atuResponse.sofCard;
      ((UpdateSOFFragment) presenter.view).onSofUpdated(sofEntity, false);
  }

  @Override
  public final void handleError(Throwable ex) {
      ((UpdateSOFFragment) presenter.view).showLoading(false);
      // The presenter's constructor does not set preAuthHelper, so it must be assigned before an
      // error reaches this line.
      presenter.preAuthHelper.handleError(ex);
  }
}
