package com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezreloadservice;

import android.app.Dialog;
import android.content.Intent;

import com.alipay.iap.android.loglite.reload.ReloadErrorAction;
import com.alipay.iap.android.loglite.callbacks.DismissHandler;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.models.SearchCardsEntity;
import com.thoughtworks.ezlink.ui.dialog.CustomDialog;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.wait.WaitAtuCardsActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Handles the card search. An empty result shows an information dialog. A non-empty result moves
 * to WaitAtuCardsActivity.
 */
class EZReloadServicePresenter$2
extends BaseSingleObserver<ArrayList<SearchCardsEntity>> {

  public final EZReloadServicePresenter presenter;

  public EZReloadServicePresenter$2(EZReloadServicePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void handleError(Throwable e) {
    EZReloadServiceActivity progressActivity = (EZReloadServiceActivity) presenter.view;
    UiUtils.setProgressVisible(progressActivity, false);
    ErrorUtils.handleErrorWithCallbacks(e,
      new ReloadErrorAction(presenter.view, 1), false);
  }

  /**
   * Progress is shown on subscribe and hidden on both success and error, so every path clears it.
   */
  @Override
  public final void onSubscribe(Disposable disposable) {
    EZReloadServiceActivity progressActivity = (EZReloadServiceActivity) presenter.view;
    UiUtils.setProgressVisible(progressActivity, true);
    presenter.disposables.add(disposable);
  }

  @Override
  public final void onSuccess(ArrayList<SearchCardsEntity> arrayList) {
    EZReloadServiceActivity progressActivity = (EZReloadServiceActivity) presenter.view;
    UiUtils.setProgressVisible(progressActivity, false);
    // With no cards the user stays on this screen. The dialog is cancelable and has an OK button
    // with no listener, so only the dismiss listener acts.
    if (arrayList.isEmpty()) {
      EZReloadServiceActivity activity = (EZReloadServiceActivity) presenter.view;
      CustomDialog.Builder dialog = new CustomDialog.Builder(activity);
      dialog.setTitle(activity.getString(R.string.wait_none_dialog_title));
      dialog.setMessage(activity.getString(R.string.wait_none_dialog_content));
      dialog.positiveText = activity.getString(R.string.ok);
      dialog.positiveListener = null;
      dialog.cancelable = true;
      Dialog alertDialog = dialog.build();
      alertDialog.setOnDismissListener(new DismissHandler(activity, 1));
      alertDialog.show();
    } else {
      EZReloadServiceActivity activity = (EZReloadServiceActivity) presenter.view;
      Intent intent = new Intent(activity, WaitAtuCardsActivity.class);
      // The next screen reads the list under "args_card_list". The key must match there.
      intent.putParcelableArrayListExtra("args_card_list", arrayList);
      activity.startActivity(intent);
      // This screen is finished so that back navigation skips it.
      activity.finish();
    }
  }
}
