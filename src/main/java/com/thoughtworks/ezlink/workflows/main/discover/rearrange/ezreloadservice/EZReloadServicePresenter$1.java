package com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezreloadservice;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.iap.android.loglite.dispatch.c;
import com.alipay.iap.android.loglite.reload.ReloadErrorAction;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.models.EZLServiceInfo;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.StringUtils;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.utils.imagehelper.FrescoImageHelper;
import com.thoughtworks.ezlink.utils.imagehelper.ImageHelper;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Applies the service list to the screen. Only the first entry whose type equals serviceType is
 * used. If no entry matches, the only visible change is the hidden progress indicator.
 */
class EZReloadServicePresenter$1
implements SingleObserver<List<EZLServiceInfo>> {

  public final EZReloadServicePresenter presenter;
  public final String serviceType;

  public EZReloadServicePresenter$1(EZReloadServicePresenter presenter, String serviceType) {
    this.presenter = presenter;
    this.serviceType = serviceType;
  }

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
    EZReloadServiceActivity progressActivity = (EZReloadServiceActivity) presenter.view;
    // Progress is hidden before the loop, so it stays hidden even when no entry matches or the
    // list is empty.
    UiUtils.setProgressVisible(progressActivity, false);
    for (EZLServiceInfo info : list) {
    if (!info.type.equals(serviceType)) {
      continue;
      }
    EZReloadServiceActivity activity = (EZReloadServiceActivity) presenter.view;
    String value = info.name;
    // A field that is empty leaves its view at its current visibility. Nothing here hides a view
    // that was shown before.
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
      activity.image.setVisibility(View.VISIBLE);
      ImageHelper helper = activity.imageHelper;
      ImageView imageView = activity.image;
      ((FrescoImageHelper)helper)
        .loadImage(imageView, info.imageUrl, R.color.talritix_grey_background);
    }
    if (!TextUtils.isEmpty(info.termsAndConditions))
    {
      activity.termsConditionLayout.setVisibility(View.VISIBLE);
      activity.termsConditionLayout.setBackgroundResource(R.color.talritix_transparent);
      activity.termsConditionLayout.setOnClickListener(new com.alipay.iap.android.loglite.h0.a(18, activity, info));
      // The divider's bottom margin is cleared only when terms are shown. If the divider has no
      // layout params yet, this step is skipped.
      if (activity.dividerLine.getLayoutParams() != null)
      {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)activity.dividerLine.getLayoutParams();
        params.bottomMargin = 0;
      }
    }
    else
    {
      // 8 is View.GONE.
      activity.termsConditionLayout.setVisibility(8);
    }
    value = info.incentiveType;
    // Only CASH_REBATE entries trigger the wallet check. EZReloadServicePresenter$3 handles the
    // mapped result on the main thread.
    if ("CASH_REBATE".equals(value)) {
      // firstOrError takes one wallet emission. It signals an error if the stream completes
      // without emitting.
      Single walletSingle = presenter.dataSource.observeEWallets().firstOrError();
      SingleMap mapped = new SingleMap(walletSingle, new c(13));

      mapped.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new EZReloadServicePresenter$3(presenter));
    }
    // Stops after the first match, so later entries of the same type are ignored.
    break;
    }
  }
}
