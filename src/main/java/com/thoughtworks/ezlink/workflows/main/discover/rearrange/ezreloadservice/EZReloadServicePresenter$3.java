package com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezreloadservice;

import com.alipay.iap.android.loglite.dialog2.ActionClickListener;
import com.alipay.iap.android.loglite.dialog2.DismissClickListener;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.utils.UiUtils;

import io.reactivex.disposables.Disposable;

/**
 * Receives the mapped wallet result for CASH_REBATE services. A dialog appears only when the value
 * is false. True does nothing.
 */
class EZReloadServicePresenter$3
extends BaseSingleObserver<Boolean> {

  public final EZReloadServicePresenter presenter;

  public EZReloadServicePresenter$3(EZReloadServicePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void handleError(Throwable e) {
    // A failed check shows nothing, and the service details already shown stay as they are.
    return;
  }

  @Override
  public final void onSubscribe(Disposable disposable) {
    presenter.disposables.add(disposable);
  }

  @Override
  public final void onSuccess(Boolean contain) {
    if (contain.booleanValue() == false) {
      EZReloadServiceActivity activity = (EZReloadServiceActivity) presenter.view;
      ActionClickListener confirmListener = new ActionClickListener(activity, 12);
      DismissClickListener dismissListener = new DismissClickListener(7);

      String title = activity.getString(R.string.campaign_no_wallet_title);
      String msg = activity.getString(R.string.campaign_no_wallet_msg);
      int ok = R.string.got_it_normal;
      int no = R.string.dismiss_normal;
      UiUtils.createAlertDialog(activity, title, msg, ok, no, confirmListener, dismissListener).show();
    }
  }
}
