package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload;

import android.os.Bundle;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.BaseActivity;
import com.thoughtworks.ezlink.utils.UiUtils;

/** Shows a card's auto-reload that is pending activation or suspended: AbtAtuPendingFragment. */
public class AbtAtuPendingActivity extends BaseActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main_layout);
    // A restored activity already has its fragment.
    if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
      UiUtils.replaceFragment(getSupportFragmentManager(), new AbtAtuPendingFragment(), R.id.content_frame, null);
    }
  }
}
