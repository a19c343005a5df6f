/*
 * Loads the service list for the reload-service screen, fills the title, description, image and
 * terms row from the first entry whose type matches, and reacts to follow-up requests. start()
 * shows progress and subscribes ServiceInfoObserver. For a CASH_REBATE entry that observer starts
 * a wallet lookup, whose Boolean goes to WalletCheckObserver. CardSearchObserver turns a card
 * search into either a notice dialog or a switch to WaitAtuCardsActivity. Every observer casts
 * view to EZReloadServiceActivity, so the view passed in must be that activity.
 */
package com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezreloadservice;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.iap.android.loglite.callbacks.DismissHandler;
import com.alipay.iap.android.loglite.dialog2.ActionClickListener;
import com.alipay.iap.android.loglite.dialog2.DismissClickListener;
import com.alipay.iap.android.loglite.dispatch.c;
import com.alipay.iap.android.loglite.reload.ReloadErrorAction;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.models.EZLServiceInfo;
import com.thoughtworks.ezlink.models.SearchCardsEntity;
import com.thoughtworks.ezlink.ui.dialog.CustomDialog;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.StringUtils;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.utils.imagehelper.FrescoImageHelper;
import com.thoughtworks.ezlink.utils.imagehelper.ImageHelper;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.wait.WaitAtuCardsActivity;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the reload-service screen. The observers ServiceInfoObserver, CardSearchObserver
 * and WalletCheckObserver add their subscriptions to disposables, so one container holds every
 * live request for this screen.
 */
public class EZReloadServicePresenter implements EZReloadServiceContract.Presenter {

  public final EZReloadServiceContract.View view;

  public final DataSource dataSource;

  /**
   * Created in the constructor rather than passed in, so each presenter has its own container.
   */
  public final CompositeDisposable disposables;

  /**
   * Used only by start(); the wallet lookup in ServiceInfoObserver uses the RxJava io and Android
   * main-thread schedulers directly.
   */
  public final BaseSchedulerProvider schedulerProvider;

  public EZReloadServicePresenter(
    EZReloadServiceContract.View view,
    DataSource dataSource,
    BaseSchedulerProvider schedulerProvider
  ) {
    this.view = view;
    this.dataSource = dataSource;
    this.schedulerProvider = schedulerProvider;
    disposables = new CompositeDisposable();
  }

  /** Reads the services and shows the auto top-up one (ServiceInfoObserver). */
  @Override
  public final void start() {
    // ServiceInfoObserver hides the progress in both onSuccess and onError, so either outcome
    // clears it.
    UiUtils.setProgressVisible((EZReloadServiceActivity) view, true);
    // Work runs on the io scheduler and results arrive on the ui scheduler, which the observer
    // needs because it writes to views.
    dataSource.fetchRegistrationStatus()
      .subscribeOn(schedulerProvider.io())
      .observeOn(schedulerProvider.ui())
      .subscribe(new ServiceInfoObserver(this, "CBT_AUTO_TOPUP"));
  }

  static class ServiceInfoObserver
  implements SingleObserver<List<EZLServiceInfo>> {

    public final EZReloadServicePresenter presenter;
    public final String serviceType;

    public ServiceInfoObserver(EZReloadServicePresenter presenter, String serviceType) {
      this.presenter = presenter;
      this.serviceType = serviceType;
    }

    /**
     * Hides progress, then passes the error to ErrorUtils with a ReloadErrorAction built with 0
     * and the flag true, where CardSearchObserver uses 1 and false.
     */
    @Override
    public final void onError(Throwable e) {
      EZReloadServiceActivity progressActivity = (EZReloadServiceActivity) presenter.view;
      UiUtils.setProgressVisible(progressActivity, false);
      ErrorUtils.handleErrorWithCallbacks(e,
        new ReloadErrorAction(presenter.view, 0), true);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
      presenter.disposables.add(disposable);
    }

    @Override
    public final void onSuccess(List<EZLServiceInfo> list) {
      // Progress is hidden even when nothing matches, so an empty list, or one without the wanted
      // type, leaves only the layout's initial views.
      EZReloadServiceActivity progressActivity = (EZReloadServiceActivity) presenter.view;
      UiUtils.setProgressVisible(progressActivity, false);
      for (EZLServiceInfo info : list) {
      // equals is called on info.type, so every entry's type must be non-null.
      if (!info.type.equals(serviceType)) {
        continue;
        }
      EZReloadServiceActivity activity = (EZReloadServiceActivity) presenter.view;
      String value = info.name;
      // Each field is shown only when non-empty; otherwise its view keeps the state the layout
      // gave it.
      if (!StringUtils.isEmpty(value))
      {
        activity.title.setText(value);
        activity.title.setVisibility(View.VISIBLE);
      }
      value = info.rewardDescription;
      if (!StringUtils.isEmpty(value))
      {
        activity.content.setText(value);
        activity.content.setVisibility(View.VISIBLE);
      }
      value = info.imageUrl;
      if (!StringUtils.isEmpty(value))
      {
        // The image view is made visible before the load so the load has a visible target.
        activity.image.setVisibility(View.VISIBLE);
        ImageHelper helper = activity.imageHelper;
        ImageView imageView = activity.image;
        ((FrescoImageHelper)helper)
          .loadImage(imageView, info.imageUrl, R.color.talritix_grey_background);
      }
      // Non-empty terms make the row visible and clickable, with a listener built from the
      // activity and this entry; otherwise the row is hidden.
      if (!TextUtils.isEmpty(info.termsAndConditions))
      {
        activity.termsConditionLayout.setVisibility(View.VISIBLE);
        activity.termsConditionLayout.setBackgroundResource(R.color.talritix_transparent);
        activity.termsConditionLayout.setOnClickListener(new com.alipay.iap.android.loglite.h0.a(18, activity, info));
        // The bottom margin is cleared only when params exist, and the cast assumes the divider
        // sits in a LinearLayout.
        if (activity.dividerLine.getLayoutParams() != null)
        {
          LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)activity.dividerLine.getLayoutParams();
          params.bottomMargin = 0;
        }
      }
      else
      {
        activity.termsConditionLayout.setVisibility(8);
      }
      value = info.incentiveType;
      // Only CASH_REBATE entries trigger the wallet check. WalletCheckObserver handles the
      // mapped result on the main thread.
      if ("CASH_REBATE".equals(value)) {
        // firstOrError takes only the first emission of the wallet stream and signals an error if
        // the stream completes without one. c(13) maps that value to the Boolean that
        // WalletCheckObserver receives.
        Single walletSingle = presenter.dataSource.observeEWallets().firstOrError();
        SingleMap mapped = new SingleMap(walletSingle, new c(13));

        mapped.subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new WalletCheckObserver(presenter));
      }
      // Stops after the first match, so later entries of the same type are ignored.
      break;
      }
    }
  }

  /**
   * Unlike ServiceInfoObserver, whose progress start() turns on, this observer turns progress on
   * itself in onSubscribe.
   */
  static class CardSearchObserver
  extends BaseSingleObserver<ArrayList<SearchCardsEntity>> {

    public final EZReloadServicePresenter presenter;

    public CardSearchObserver(EZReloadServicePresenter presenter) {
      this.presenter = presenter;
    }

    @Override
    public final void handleError(Throwable e) {
      EZReloadServiceActivity progressActivity = (EZReloadServiceActivity) presenter.view;
      UiUtils.setProgressVisible(progressActivity, false);
      ErrorUtils.handleErrorWithCallbacks(e,
        new ReloadErrorAction(presenter.view, 1), false);
    }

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
      // An empty result shows a cancelable notice with only an OK button; dismissing it runs a
      // DismissHandler built with the activity and 1.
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
        // A non-empty result goes to WaitAtuCardsActivity as a parcelable list under
        // "args_card_list", and this activity finishes so Back does not return to it.
        Intent intent = new Intent(activity, WaitAtuCardsActivity.class);
        intent.putParcelableArrayListExtra("args_card_list", arrayList);
        activity.startActivity(intent);
        activity.finish();
      }
    }
  }

  static class WalletCheckObserver
  extends BaseSingleObserver<Boolean> {

    public final EZReloadServicePresenter presenter;

    public WalletCheckObserver(EZReloadServicePresenter presenter) {
      this.presenter = presenter;
    }

    /**
     * Wallet lookup errors are dropped, so a failed check shows nothing.
     */
    @Override
    public final void handleError(Throwable e) {
      return;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
      presenter.disposables.add(disposable);
    }

    @Override
    public final void onSuccess(Boolean contain) {
      // Only false opens the dialog; true leaves the screen unchanged.
      if (contain.booleanValue() == false) {
        EZReloadServiceActivity activity = (EZReloadServiceActivity) presenter.view;
        ActionClickListener confirmListener = new ActionClickListener(activity, 12);
        DismissClickListener dismissListener = new DismissClickListener(7);

        String title = activity.getString(R.string.campaign_no_wallet_title);
        String msg = activity.getString(R.string.campaign_no_wallet_msg);
        int ok = R.string.got_it_normal;
        int no = R.string.dismiss_normal;
        // The confirm button runs ActionClickListener(activity, 12) and the other button runs
        // DismissClickListener(7).
        UiUtils.createAlertDialog(activity, title, msg, ok, no, confirmListener, dismissListener).show();
      }
    }
  }
}
