package com.thoughtworks.ezlink.workflows.upgrade;

import android.os.Bundle;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.alipay.iap.android.loglite.upgrade.a;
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
    builder.g(R.string.upgrade_title);
    AlertController.AlertParams params = builder.P;
    params.f = message;
    builder.e(R.string.update, new a(this, 1));
    params.k = false;
    builder.i();
  }
}
