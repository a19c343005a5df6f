package com.thoughtworks.ezlink.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alipay.iap.android.loglite.callbacks2.NfcResultAction;
import com.alipay.iap.android.loglite.handlers.d;
import com.alipay.iap.android.loglite.callbacks2.NoOpClickListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.functors.Func0;
import com.thoughtworks.ezlink.base.views.CustomSnackbar;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.models.card.CardStatus;
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Static helpers that turn an NFC card-read result into UI: a snackbar, a confirm dialog or the
 * card detail screen.
 */
public abstract class NFCDetectorUtils implements NfcHelper.NFCDetector {

  /**
   * Handles the detected card.
   *
   * @param card           The `CardEntity` of the detected card.
   * @param activity       The current `Activity`.
   * @param appNotInActive Optional `Func0`; when it reports true, the card detail screen opens
   *                       directly instead of asking first.
   * @param result         The result of reading the card.
   */
  public static void handleDetectedCard(CardEntity card, Activity activity, Func0 appNotInActive,
      Intent result) {
    final String cardCan = card.can;

    // The checks run in this order, so an ABT card in the 8000 range is dropped silently before
    // the 1111 range check or any dialog. card.type here is either the server status type or "CBT"
    // after an E410 error.
    if (!FeatureToggleUtils.isAbtCardEnabled() && "ABT".equals(card.type)
        && CanUtils.isPrefixInRange8000(card.can)) {
      // ABT cards in this range are ignored while the feature toggle is off
    } else if (CanUtils.isPrefixInRange1111(cardCan)) {
      // Only this branch tolerates a null activity. The dialog and direct-open branches use it
      // unconditionally.
      if (activity != null) {
        View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        CustomSnackbar.showMessage((ViewGroup) rootView, R.layout.snackbar_common,
            activity.getString(
                R.string.sorry_this_is_not_a_card_issued_by_talritix_please_try_again_with_another));
      }
    } else if (appNotInActive == null
        || !((d) appNotInActive).opensDetectedCard()) {
      // This branch runs when appNotInActive is null or its opensDetectedCard() is false. A non-null
      // appNotInActive must be a d, or the cast above throws ClassCastException. The list is null
      // if the extra is absent and is passed on as is.
      ArrayList list = result.getParcelableArrayListExtra("result_arg_card_transactions");

      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(R.string.talritix_card_detected);
      builder.setMessage(R.string.we_have_detected_an_talritix_card);
      builder.setPositiveButton(R.string.open_it,
          (dialog, which) -> {
            // Opens the detected card, as the direct-open branch below does.
            Intent intent = new Intent(activity, CardDetailActivity.class);
            intent.putExtra("arg_can_id", card.can);
            intent.putExtra("arg_card_entity", card);
            intent.putExtra("arg_card_transactions", list);
            activity.startActivity(intent);
          });
      builder.setNegativeButton(R.string.cancel, null);
      Dialog dial = builder.create();
      // Tapping outside does not close the dialog; the user picks Open it or Cancel, or presses
      // back.
      dial.setCanceledOnTouchOutside(false);
      dial.show();
    } else {
      ArrayList list = result.getParcelableArrayListExtra("result_arg_card_transactions");

      // The CAN is sent both on its own and inside the card entity.
      Intent intent = new Intent(activity, CardDetailActivity.class);
      intent.putExtra("arg_can_id", card.can);
      intent.putExtra("arg_card_entity", card);
      intent.putExtra("arg_card_transactions", list);
      activity.startActivity(intent);
    }
  }

  /**
   * Handles the result of reading a card through NFC.
   *
   * @param activity       The current `Activity`.
   * @param requestCode    The request code.
   * @param resultCode     The result code.
   * @param result         The result of reading the card.
   * @param appNotInActive Passed on to {@link #handleDetectedCard}.
   */

  public static void handleActivityResult(Activity activity, int requestCode, int resultCode,
      Intent result, d appNotInActive) {
    // These guards run before result is read, so a different request code or a cancelled read
    // never touches the intent.
    TalriTixApplication app = (TalriTixApplication) activity.getApplicationContext();

    if (!(app.appComponent.accountUtil().hasAccount())) {
      return;
    }

    if (requestCode != 5000) {
      return;
    }
    if (resultCode != Activity.RESULT_OK) {
      return;
    }

    // A missing flag counts as a failed read and takes the error branch.
    boolean isSuccess = result.getBooleanExtra("result_arg_is_success", false);

    if (isSuccess) {
      boolean isCardInvalid = result
          .getBooleanExtra("result_arg_is_card_invalid", false);

      // to check the card is block (invalid)
      if (isCardInvalid) {
        // Blocked cards stop here, before any card status request.
        showErrorSnackbar(activity, activity.getString(R.string.add_a_block_card_tip));
        return;
      }

      // A successful result is expected to carry the card detail. A null entity throws on the next
      // line.
      CardEntity entity = (CardEntity) result.getParcelableExtra("result_arg_card_detail");

      String can = entity.can;

      // query getCardStatus
      TalriTixApplication applicationContext =
          (TalriTixApplication) activity.getApplicationContext();
      // The card type is refreshed from the server before the card is handled. The callback runs
      // on the main thread so it can show a dialog or start an activity.
      applicationContext.appComponent.dataSource().getCardStatusV2(can)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new CardStatusObserver(entity, activity, appNotInActive, result));
    } else {
      // 0 is used when no code is present.
      int errCode = result.getIntExtra("result_arg_err_code", 0);
      String errMsg = result.getStringExtra("result_arg_err_message");

      // Code 24 shows the same message as a CAN in the 1111 range. Every other code goes through
      // ErrorUtils.
      if (errCode == 24) {
        View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        CustomSnackbar.showMessage((ViewGroup) rootView, R.layout.snackbar_common,
            activity.getString(
                R.string.sorry_this_is_not_a_card_issued_by_talritix_please_try_again_with_another));
      } else {
        showErrorSnackbar(activity,
            ErrorUtils.getErrorText(activity, errMsg, errCode));
      }
    }
  }

  /**
   * Shows the error snackbar.
   *
   * @param activity  The current `Activity`.
   * @param message   The error message.
   */

  public static void showErrorSnackbar(Activity activity, String message) {
    String account = "";
    View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);

    // The text starts empty and is set on the message view below. The bar stays until dismissed
    // because its length is indefinite.
    final Snackbar bar = Snackbar.make(rootView, account, Snackbar.LENGTH_INDEFINITE);
    final ViewGroup layout = (ViewGroup) bar.getView();

    ((SnackbarContentLayout) layout.getChildAt(0)).getMessageView()
        .setText(message);
    int talritixOrange = ContextCompat.getColor(activity, R.color.talritix_orange);
    ((SnackbarContentLayout) layout.getChildAt(0)).getActionView()
        .setTextColor(talritixOrange);
    // The Close action is the way to dismiss the bar. The unlimited line count below keeps long
    // error texts from being cut off.
    bar.setAction(activity.getString(R.string.close),
        new NoOpClickListener(0));
    ((TextView) layout.findViewById(R.id.snackbar_text))
        .setMaxLines(Integer.MAX_VALUE);
    bar.show();
  }

  /**
   * Receives the card status for a freshly read card, then hands the card back to handleDetectedCard
   * with its type filled in.
   */
  static class CardStatusObserver implements SingleObserver<CardStatus> {

    public final CardEntity entity;
    public final Activity activity;
    public final Func0 appNotInActive;
    public final Intent result;

    public CardStatusObserver(CardEntity entity, Activity activity, d appNotInActive,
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
}
