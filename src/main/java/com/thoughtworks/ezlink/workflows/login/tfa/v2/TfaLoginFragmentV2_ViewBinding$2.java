package com.thoughtworks.ezlink.workflows.login.tfa.v2;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced clicks on the login button to the fragment's login.
 */
class TfaLoginFragmentV2_ViewBinding$2 extends DebouncingOnClickListener {
  public final TfaLoginFragmentV2 target;

  public TfaLoginFragmentV2_ViewBinding$2(TfaLoginFragmentV2 target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.login();
  }
}
