package com.thoughtworks.ezlink.utils;

import com.alipay.iap.android.loglite.callbacks2.NfcResultAction;
import android.app.Activity;
import android.content.Intent;

import com.alipay.iap.android.loglite.handlers.d;
import com.thoughtworks.ezlink.base.functors.Func0;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.models.card.CardStatus;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Receives the card status for a freshly read card, then hands the card back to handleDetectedCard
 * with its type filled in.
 */
class NFCDetectorUtils$1 implements SingleObserver<CardStatus> {

  public final CardEntity entity;
  public final Activity activity;
  public final Func0 appNotInActive;
  public final Intent result;

  public NFCDetectorUtils$1(CardEntity entity, Activity activity, d appNotInActive,
      Intent result) {
    this.entity = entity;
    this.activity = activity;
    this.appNotInActive = appNotInActive;
    this.result = result;
  }

  @Override
  public void onSubscribe(Disposable disposable) {

  }

  @Override
  public void onSuccess(CardStatus cardStatus) {
    String cardStatusType = cardStatus.type;
    // The server type replaces whatever type the read produced, so the ABT check sees it.
    entity.type = cardStatusType;
    NFCDetectorUtils.handleDetectedCard(entity, activity, appNotInActive, result);
  }

  @Override
  public void onError(Throwable e) {
    boolean isRemoteErrorWithCode = RemoteErrorUtils.INSTANCE
        .isRemoteErrorWithCode("E410", e);
    // E410 is not treated as a failure: the card continues as type CBT. Any other error ends the
    // flow.
    if (isRemoteErrorWithCode) {
      entity.type = "CBT";
      NFCDetectorUtils.handleDetectedCard(entity, activity, appNotInActive, result);
    } else {
      ErrorUtils.handleError(e, new NfcResultAction(activity, 0));
    }
  }
}
