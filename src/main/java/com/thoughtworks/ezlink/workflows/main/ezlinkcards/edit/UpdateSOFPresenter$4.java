/*
 * Observer for an AtuResponse that, like UpdateSOFPresenter$2, shows loading on subscribe, tracks
 * the subscription and passes the returned card to onSofUpdated. Its error handling differs:
 * PaymentSecureException and PaymentFailureException both end in a fixed pre-authorisation failure
 * dialog instead of opening a URL. An AfterWebHookFailException shows its message in an error
 * dialog, and any other error goes to the shared handler with showError.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit;

import androidx.appcompat.app.AlertDialog;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.models.atu.AtuResponse;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.workflows.main.stripe.AfterWebHookFailException;
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentFailureException;
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException;

import io.reactivex.disposables.Disposable;

class UpdateSOFPresenter$4 extends BaseSingleObserver<AtuResponse> {
  public final UpdateSOFPresenter presenter;
  public UpdateSOFPresenter$4(UpdateSOFPresenter presenter) { this.presenter = presenter; }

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
      // The negated test sends the two payment exceptions to the else branch. Every other error is
      // checked for AfterWebHookFailException first.
      if (!(ex instanceof PaymentSecureException) && !(ex instanceof PaymentFailureException)) {
          if (ex instanceof AfterWebHookFailException) {
              AfterWebHookFailException afterWebHookFailException = (AfterWebHookFailException) ex;
              String msg = afterWebHookFailException.getErrorMsg();
              ((UpdateSOFFragment) presenter.view).showErrorDialog(1, msg);
          } else {
              ErrorUtils.handleErrorWithCallbacks(ex, presenter.view::showError, true);
          }
      } else {
          UpdateSOFFragment fragment = (UpdateSOFFragment) presenter.view;
          // The dialog is built only from fixed string resources, so the exception's details are
          // not shown.
          AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
          builder.g(R.string.unsuccessful_pre_authorisation);
          builder.b(R.string.unsuccessful_pre_authorisation_detail);
          builder.e(R.string.ok, null);
          builder.a.k = true;
          AlertDialog dialog = builder.a();
          // Touches outside the dialog do not cancel it.
          dialog.setCanceledOnTouchOutside(false);
          dialog.show();
      }
  }
}
