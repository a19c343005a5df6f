/*
 * Turns incoming notification data into on-screen behaviour. handleNotification chooses by
 * notification type between payment screens, an Alipay refund dialog and a general dialog.
 * handleNotificationAction routes a notification's positive action to a screen, a deep link or the
 * share sheet. Both dialog builders share applyPositiveButton for their button layout and call
 * logEvent, which records the data's analytics event when one is set. logEvent and markAsRead
 * reach services through the application component, so the application object must be the app's
 * TalriTixApplication.
 */
package com.thoughtworks.ezlink.workflows.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alipay.iap.android.loglite.handlers.d;
import com.alipay.iap.android.loglite.t7.a;
import com.alipay.iap.android.loglite.t7.NotificationButtonAction;
import com.alipay.iap.android.loglite.t7.NotificationDialogClickListener;
import com.google.gson.Gson;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.functors.Action0;
import com.thoughtworks.ezlink.models.family.FamilyGroupInvitation;
import com.thoughtworks.ezlink.models.notification.NotificationData;
import com.thoughtworks.ezlink.models.payment.AlipayPaymentResult;
import com.thoughtworks.ezlink.models.payment.OtherActions;
import com.thoughtworks.ezlink.models.payment.ShareData;
import com.thoughtworks.ezlink.ui.dialog.CustomDialog;
import com.thoughtworks.ezlink.utils.AppUtils;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleDataSource;
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.workflows.alipay.PaymentResultActivity;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.CampaignActivity;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnError;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function0;


import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationHelper {

  // The e-wallet detail, Alipay+, EZ-Reload and EZ-Pay service screens, named by class name.
  private static final String EWALLET_DETAIL_ACTIVITY = "com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailActivity";
  private static final String ALIPAY_ACTIVITY = "com.thoughtworks.ezlink.workflows.alipay.AlipayActivity";
  private static final String EZ_RELOAD_SERVICE_ACTIVITY = "com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezreloadservice.EZReloadServiceActivity";
  private static final String EZ_PAY_SERVICE_ACTIVITY = "com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezpayservice.EZPayServiceActivity";

  /**
   * Chooses between a two-button and a one-button layout. A non-empty positive text with any
   * action other than "NONE" (compared ignoring case) gives a positive button that runs
   * positiveListener and a negative button that shows the data's negative text and has no
   * listener. Otherwise only the positive slot is used, showing the negative text with no
   * listener; for example, an empty positiveText yields a single button showing negativeText.
   */
  public static void applyPositiveButton(NotificationData data, CustomDialog.Builder dialogBuilder, String positiveTextStr, String positiveActionStr, Function0 positiveListener) {

    if (!TextUtils.isEmpty(positiveTextStr) && !"NONE".equalsIgnoreCase(positiveActionStr)) {
      dialogBuilder.positiveText = positiveTextStr;
      dialogBuilder.positiveListener = new NotificationDialogClickListener(3, positiveListener);
      dialogBuilder.negativeText = data.negativeText;
      dialogBuilder.negativeListener = null;
    } else {
      dialogBuilder.positiveText = data.negativeText;
      dialogBuilder.positiveListener = null;
    }
  }

  public static CustomDialog createAlipayRefundDialog(Activity activity, NotificationData notificationData) {
    String serviceNumber = activity.getString(R.string.psa_disable_update_dialog_number);

    // The displayed number keeps its spaces, while the action receives it without them, so "12 34"
    // is shown as written and passed on as "1234".
    String realNumber = serviceNumber.replaceAll(" ", "");

    CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(activity);

    dialogBuilder.setTitle(notificationData.title);

    d callAction = new d(15, realNumber, activity);
    // The span wraps the click action so that tapping the number inside the message runs it.
    final ServiceNumberClickSpan clickSpan = new ServiceNumberClickSpan(callAction);

    String prefixTip = activity.getString(R.string.display_type_alipay_refund);

    // The message is built from the prefix tip and the displayed number, with the brand colour and
    // the span applied through UiUtils.
    dialogBuilder.message =
        UiUtils.applyClickSpan(activity.getResources().getColor(R.color.brand_primary),
            prefixTip, serviceNumber, clickSpan);

    String positiveTextStr = notificationData.positiveText;
    final String positiveActionStr = notificationData.positiveAction;

    Function0 positiveListener =
        new a(0, activity, positiveActionStr);

    applyPositiveButton(notificationData, dialogBuilder, positiveTextStr, positiveActionStr, positiveListener);

    logEvent(activity, notificationData);

    return dialogBuilder.build();
  }

  public static CustomDialog createGeneralDialog(Activity activity, NotificationData notificationData) {

    CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(activity);

    CharSequence sequence = null;
    String title = notificationData.title;
    if (!TextUtils.isEmpty(title)) {
      dialogBuilder.setTitle(title);
    }
    // The HTML body takes precedence; the plain message is used only when there is no HTML body,
    // and it is still parsed as HTML.
    if (notificationData.htmlMessageBody != null) {
      sequence = Html.fromHtml(notificationData.htmlMessageBody);
      dialogBuilder.setMessage(sequence);
    } else {
      sequence = Html.fromHtml(notificationData.message);
      dialogBuilder.setMessage(sequence);
    }

    final String positiveTextStr = notificationData.positiveText;
    final String positiveActionStr = notificationData.positiveAction;

    List<OtherActions> otherActionsList = notificationData.otherActionsList;
    // With extra actions the dialog gets three buttons, each with its own listener. Only the first
    // extra action's key becomes the neutral label, while the neutral action receives the whole
    // list.
    if (otherActionsList != null && !otherActionsList.isEmpty()) {

      String neutralText = otherActionsList.get(0).getKey();

      Function0 positiveFunction0 =
          new NotificationButtonAction(activity, notificationData, positiveActionStr, 0);

      Function0 negativeFunction0 =
          new a(1, activity, notificationData);

      Function0 neutralFunction0 =
          new NotificationButtonAction(otherActionsList, notificationData, activity);

      dialogBuilder.positiveText = positiveTextStr;
      dialogBuilder.positiveListener = new NotificationDialogClickListener(0, positiveFunction0);
      dialogBuilder.negativeText = notificationData.negativeText;
      dialogBuilder.negativeListener = new NotificationDialogClickListener(1, negativeFunction0);
      int colorRes = R.color.palette_primary_dark_blue;

      // A declining action is shown in the warning colour
      if (Objects.equals(neutralText, "Decline")) {
        colorRes = R.color.emergency;
      }
      dialogBuilder.neutralColor = colorRes;
      dialogBuilder.neutralText = neutralText;
      dialogBuilder.neutralListener = new NotificationDialogClickListener(2, neutralFunction0);

    } else {

      // With no extra actions, the dialog falls back to the shared one-button or two-button
      // layout.
      Function0 positiveListener =
          new NotificationButtonAction(activity, notificationData, positiveActionStr, 1);

      applyPositiveButton(notificationData, dialogBuilder, positiveTextStr, positiveActionStr, positiveListener);
    }

    logEvent(activity, notificationData);

    return dialogBuilder.build();
  }

  /**
   * The invitation is serialised to JSON with Gson and sent to MainActivity; CLEAR_TOP with
   * SINGLE_TOP delivers the intent to an existing MainActivity in the task rather than stacking a
   * new one.
   */
  public static void openFamilyInvitation(Activity activity, String extraAction, FamilyGroupInvitation invitation) {
    Intent intent = new Intent(activity, MainActivity.class);
    intent.putExtra("args_notification_action", extraAction);
    intent.putExtra("args_invite_uuid", new Gson().toJson(invitation));
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    activity.startActivity(intent);
  }

  public static void shareMessage(Activity activity, NotificationData notificationData) {
    if (notificationData.needMarkRead) {
      markAsRead(activity);
    }
    // Any failure, such as a null or empty otherActionsList, is swallowed, and no share sheet
    // opens.
    try {
      ShareData shareData = notificationData.otherActionsList.get(0).getShareData();
      String shareMsg = shareData.getShareMessage();
      // The text is decoded twice: the first pass turns escaped entities into tags, and the second
      // strips them. For example, "&lt;b&gt;Hi&lt;/b&gt;" becomes "<b>Hi</b>", then "Hi".
      String escapedHtml = Html.fromHtml(shareMsg).toString();
      String sharingMsg = Html.fromHtml(escapedHtml).toString();
      activity.startActivity(AppUtils.createShareIntent(sharingMsg));
    } catch (Exception ignored) {
    }
  }

  public static void logEvent(Activity activity, NotificationData notificationData) {
    // The application context must be an TalriTixApplication, or this cast throws.
    FirebaseHelper firebaseHelper =
        ((TalriTixApplication) activity.getApplicationContext()).appComponent.firebaseHelper();
    String event = notificationData.event;
    // A null or empty event name logs nothing.
    if (!TextUtils.isEmpty(event)) {
      firebaseHelper.logSimpleEvent(event);
    }
  }

  public static void handleNotificationAction(final Activity activity, NotificationData notificationData,
                       String extraAction) {

    final FeatureToggleDataSource featureToggleUtils = FeatureToggleUtils.dataSource;
    // The toggle is read from the default shared preferences and falls back to the bool resource
    // when the key has never been stored.
    boolean firebaseEnabled =
        PreferenceManager.getDefaultSharedPreferences(featureToggleUtils.context)
            .getBoolean("feature_toggle_key_push_notif_firebase",
                featureToggleUtils.getDefaultValue(R.bool.feature_toggle_key_push_notif_firebase));
    if (firebaseEnabled) {
      // A fresh NotificationData that carries only the open-rate event lets logEvent record it
      // without touching the incoming data.
      NotificationData data = new NotificationData();
      data.event = "push_notification_open_rate";
      logEvent(activity, data);
    }

    final String positiveAction = notificationData.positiveAction;

    // Calling getClass throws NullPointerException here when positiveAction is null, before the
    // switch is reached.
    positiveAction.getClass();
    int campaignCase = -1;

    // An action that matches no case falls out of the switch, and nothing opens.
    switch (positiveAction) {
      case "EWALLET":
        if (notificationData.needMarkRead) {
          markAsRead(activity);
        }
        try {
          // The screen is started by class name, so if no matching activity can be started the
          // exception is caught and printed instead of propagating.
          activity.startActivity(new Intent().setClassName(activity, EWALLET_DETAIL_ACTIVITY));
          return;
        } catch (Exception e) {
          e.printStackTrace();
          return;
        }
      case "GENERAL":
        // GENERAL does not mark the notification as read; it only brings MainActivity forward with
        // the extra action.
        Intent generalIntent = new Intent(activity, MainActivity.class);
        generalIntent.putExtra("args_notification_action", extraAction);
        generalIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(generalIntent);
        return;
      case "DEEP_LINK":
        if (notificationData.needMarkRead) {
          markAsRead(activity);
        }
        try {
          // If no app can handle the link, startActivity throws; the catch prints the error and
          // nothing opens.
          Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
          deeplinkIntent.setData(Uri.parse(notificationData.androidDeepLink));
          activity.startActivity(deeplinkIntent);
          return;
        } catch (Exception e) {
          e.printStackTrace();
          return;
        }
      case "SHARE":
        shareMessage(activity, notificationData);
        return;
      case "CAMPAIGN":

        if (notificationData.needMarkRead) {
          markAsRead(activity);
        }

        // Upper-casing makes the match case-insensitive, so "ez_pay" selects case 1, while an
        // unrecognised type leaves campaignCase at -1 and no screen starts.
        String campaignType = notificationData.campaignType.toUpperCase();

        switch (campaignType) {
          case "CBT_AUTO_TOPUP":
            campaignCase = 0;
            break;
          case "EZ_PAY":
            campaignCase = 1;
            break;
          case "THIRD_PARTY":
            campaignCase = 2;
            break;
          case "ABT_AUTO_TOPUP":
            campaignCase = 3;
            break;
        }

        switch (campaignCase) {
          case 0:
            activity.startActivity(
                new Intent().setClassName(activity, EZ_RELOAD_SERVICE_ACTIVITY));
            break;

          case 1:
            activity.startActivity(
                new Intent().setClassName(activity, EZ_PAY_SERVICE_ACTIVITY));
            break;

          case 2:
            Intent promoIntent = new Intent(activity, CampaignActivity.class);
            // Only the third-party case passes on the campaign id.
            promoIntent.putExtra("EXTRA_CAMPAIGN_ID", notificationData.campaignId);
            activity.startActivity(promoIntent);
            break;

          case 3:

            break;
        }
        return;
      case "FA_ACCEPT_INVITATION":
        openFamilyInvitation(activity, extraAction, notificationData.familyGroupInvitation);
        return;
    }
  }

  public static void handleNotification(Activity activity, NotificationData notificationData,
                       boolean isForeground) {
    // A null activity or null data is ignored.
    if (activity == null || notificationData == null) {
      return;
    }
    if (notificationData.isAlipayPaymentType()) {
      // In the foreground, an Alipay payment notification opens the e-wallet detail screen without
      // reading data.
      if (isForeground) {
        Intent ewalletIntent = new Intent().setClassName(activity, EWALLET_DETAIL_ACTIVITY);
        activity.startActivity(ewalletIntent);
        return;
      }
      if (notificationData.data != null) {
        // Otherwise the result is shown only when data is present and the current screen is the
        // Alipay screen or a payment result screen; anywhere else nothing happens.
        boolean isAlipayActivity = activity.getClass().getName().equals(ALIPAY_ACTIVITY);
        if (isAlipayActivity || activity instanceof PaymentResultActivity) {
          Gson gson = new Gson();
          // data is parsed as JSON into AlipayPaymentResult and passed on as "extra_result".
          AlipayPaymentResult paymentResult =
              gson.fromJson(notificationData.data, AlipayPaymentResult.class);

          Intent intent = new Intent(activity, PaymentResultActivity.class);
          intent.putExtra("extra_result", paymentResult);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          activity.startActivity(intent);
          // The Alipay screen is finished after the result screen starts, which removes it from
          // the stack; an existing PaymentResultActivity is left in place.
          if (isAlipayActivity) {
            activity.finish();
            return;
          }
          return;
        }
        return;
      }
      return;
    } else if (notificationData.isAlipayRefundType()) {
      try {
        // The refund dialog appears only when data is JSON whose "action" equals "ALERT"; invalid
        // JSON or a missing key throws JSONException, which is swallowed.
        if (!TextUtils.isEmpty(notificationData.data)) {
          JSONObject jsonObject = new JSONObject(notificationData.data);
          String action = jsonObject.getString("action");
          if ("ALERT".equals(action)) {
            createAlipayRefundDialog(activity, notificationData).show();
          }
        }
      } catch (JSONException ignored) {
      }
    } else if (notificationData.isGeneralType()) {
      // General notifications show their dialog at once.
      createGeneralDialog(activity, notificationData).show();
    }
  }

  public static void markAsRead(Activity activity) {

    Context context = activity.getApplicationContext();
    NotificationWorker worker =
        ((TalriTixApplication) activity.getApplicationContext()).appComponent.notificationWorker();

    // The worker is fetched from the application component, which again requires the application
    // to be TalriTixApplication.
    worker.markNotificationStatusAsReadInBackground(true);
  }

  public static void startBackgroundTask(FirebaseHelper firebaseHelper,
                       BaseSchedulerProvider schedulerProvider) {

    // Builds an RxJava Single directly from its operator classes: a created source, an error hook
    // that logs through firebaseHelper, subscription on the io scheduler, and a consumer observer
    // whose subscription starts it. The method returns at once while the work runs on an io
    // thread.
    SingleCreate singleCreate = new SingleCreate(new com.alipay.iap.android.loglite.t0.a(15));
    SingleDoOnError doOnError = new SingleDoOnError(singleCreate, new com.alipay.iap.android.loglite.t7.NotificationTaskErrorLogger(firebaseHelper, 1));
    Single scheduled = doOnError.subscribeOn(Schedulers.io());
    scheduled.subscribe(new ConsumerSingleObserver(new com.alipay.iap.android.loglite.m7.c(16), new com.alipay.iap.android.loglite.m7.c(17)));
  }


  /**
   * A clickable span that runs its action on tap and draws its text without an underline.
   */
  static class ServiceNumberClickSpan extends ClickableSpan {

    public final Action0 action;

    public ServiceNumberClickSpan(Action0 action) {
      super();
      this.action = action;
    }

    @Override
    public void onClick(View view) {
      action.call();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      ds.setUnderlineText(false);
    }
  }
}
