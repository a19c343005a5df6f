/*
 * Observer for an AtuResponse request. It shows loading on subscribe, adds the subscription to the
 * presenter's disposables, and on success passes the returned card to onSofUpdated. Errors take
 * one of three paths: a PaymentSecureException opens its authorization URL, an
 * AfterWebHookFailException shows its message in an error dialog, and any other error goes to the
 * shared handler with the view's showError.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit;

import android.net.Uri;

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.models.atu.AtuResponse;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.workflows.main.stripe.AfterWebHookFailException;
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException;

import io.reactivex.disposables.Disposable;

class UpdateSOFPresenter$2 extends BaseSingleObserver<AtuResponse> {
  public final UpdateSOFPresenter presenter;
  public UpdateSOFPresenter$2(UpdateSOFPresenter presenter) { this.presenter = presenter; }

  @Override
  public final void onSubscribe(Disposable d) {
      ((UpdateSOFFragment) presenter.view).showLoading(true);
      presenter.disposables.add(d);
  }

  @Override
  public final void onSuccess(AtuResponse atuResponse) {
      ((UpdateSOFFragment) presenter.view).showLoading(false);
      SOFEntity sof = atuResponse.sofCard;
      ((UpdateSOFFragment) presenter.view).onSofUpdated(sof, false);
  }

  @Override
  public final void handleError(Throwable ex) {
      ((UpdateSOFFragment) presenter.view).showLoading(false);
      // Loading is hidden before the checks, so every error path leaves it off.
      if (ex instanceof PaymentSecureException) {
          PaymentSecureException paymentSecureException = (PaymentSecureException) ex;
          Uri url = paymentSecureException.getAuthorizationUrl();
          ((UpdateSOFFragment) presenter.view).openAuthorizationUrl(url);
      } else if (ex instanceof AfterWebHookFailException) {
          AfterWebHookFailException afterWebHookFailException = (AfterWebHookFailException) ex;
          String msg = afterWebHookFailException.getErrorMsg();
          ((UpdateSOFFragment) presenter.view).showErrorDialog(1, msg);
      } else {
          ErrorUtils.handleErrorWithCallbacks(ex, presenter.view::showError, true);
      }
  }
}
