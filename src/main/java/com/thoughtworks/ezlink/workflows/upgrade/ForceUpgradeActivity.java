/*
 * Shows a dialog that can't be cancelled, titled from the upgrade string. Its message comes from
 * the arg_message extra, and its one update button is handled by UpgradeDialogClickListener.
 * Touching outside doesn't finish the activity.
 */
package com.thoughtworks.ezlink.workflows.upgrade;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.alipay.iap.android.loglite.upgrade.UpgradeDialogClickListener;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.BaseActivity;

public class ForceUpgradeActivity extends BaseActivity {

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main_layout);
    setFinishOnTouchOutside(false);
    String message = getIntent().getStringExtra("arg_message");
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.upgrade_title);
    builder.setMessage(message);
    builder.setPositiveButton(R.string.update, new UpgradeDialogClickListener(this, 1));
    builder.setCancelable(false);
    builder.show();
  }
}
