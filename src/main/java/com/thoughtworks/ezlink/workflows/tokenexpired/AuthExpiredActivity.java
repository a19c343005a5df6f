/*
 * Shows a blocking notice when authorization has expired, then logs the user out and restarts at
 * the intro screen. onCreate first checks whether the pending deep link targets the activity now
 * on top, and if so copies it to Router.rescuedUri before clearing Router.pendingUri. It then
 * reads the message and code extras. One code logs out at once with no dialog. Another also resets
 * biometrics before the dialog, and the dialog's OK always ends in logoutAndRestart.
 */
package com.thoughtworks.ezlink.workflows.tokenexpired;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.BaseActivity;
import com.thoughtworks.ezlink.router.DeepLinkRouterManager;
import com.thoughtworks.ezlink.router.Router;
import com.thoughtworks.ezlink.utils.ActivityUtils;
import com.thoughtworks.ezlink.workflows.main.IntroTutorialActivity;

import java.lang.ref.Reference;

public class AuthExpiredActivity extends BaseActivity {

  /**
   * Logs out through the application's logout helper, then finishAffinity closes this activity and
   * those below it in the task. It then starts the intro screen with should_go_login set to true.
   * CLEAR_TOP with SINGLE_TOP reuses an existing intro instance instead of stacking a new one.
   */
  public final void logoutAndRestart() {
    TalriTixApplication application = (TalriTixApplication) getApplication().getApplicationContext();
    application.appComponent.getLogoutHelper().logout();
    finishAffinity();
    Intent intent = new Intent(getApplicationContext(), IntroTutorialActivity.class);
    intent.putExtra("should_go_login", true);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Keep the pending deep link if it targets the activity currently on top
    if (ActivityUtils.instance == null) {
      // Created lazily so currentActivity can be read even when no holder existed yet.
      ActivityUtils.instance = new ActivityUtils();
    }
    // A null reference and an already-cleared one both leave activity null, and then no link is
    // rescued.
    Reference<Activity> activityRef = ActivityUtils.instance.currentActivity;
    Activity activity;
    if (activityRef != null) {
      activity = activityRef.get();
    } else {
      activity = null;
    }
    if (activity != null) {
      String localClassName = activity.getClass().getName();
      Uri pendingUri = Router.pendingUri;
      if (pendingUri != null) {
        // The link is rescued only when its route class has the same fully qualified name as the
        // top activity's class.
        Class routeClass = (Class) DeepLinkRouterManager.routes.get(Router.Companion.routeKeyOf(pendingUri));
        if (routeClass != null && routeClass.getName().equals(localClassName)) {
          Router.rescuedUri = pendingUri;
        }
      }
    }
    // Cleared on every path, so the pending link survives only if it was copied to rescuedUri
    // above.
    Router.pendingUri = null;
    setContentView(R.layout.activity_auth_expired);
    setFinishOnTouchOutside(false);
    String message = getIntent().getStringExtra("arg_message");
    String code = getIntent().getStringExtra("arg_code");
    // isEmpty covers both a missing extra (null) and an empty string.
    if (TextUtils.isEmpty(message)) {
      message = getString(R.string.msg_auth_token_expired);
    }

    // The return skips the dialog, so this code logs out with nothing shown.
    if ("E440".equals(code)) {
      logoutAndRestart();
      return;
    }
    if ("E444".equals(code)) {
      TalriTixApplication application = (TalriTixApplication) getApplicationContext();
      application.appComponent.getBiometricHelper().resetBiometric();
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(message);
    builder.setPositiveButton(R.string.ok, (dialog, which) -> logoutAndRestart());
    // Together with setFinishOnTouchOutside(false), this leaves OK, and so logout, as the only way
    // to dismiss the dialog.
    builder.setCancelable(false);
    builder.show();
  }
}
