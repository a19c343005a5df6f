package com.thoughtworks.ezlink.workflows.login.tfa.v2;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced clicks on the forgot-password text to the fragment.
 */
class TfaLoginFragmentV2_ViewBinding$1 extends DebouncingOnClickListener {
  public final TfaLoginFragmentV2 target;

  public TfaLoginFragmentV2_ViewBinding$1(TfaLoginFragmentV2 target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.forgotPassword();
  }
}
