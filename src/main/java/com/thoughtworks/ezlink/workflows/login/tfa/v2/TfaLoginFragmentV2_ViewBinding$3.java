package com.thoughtworks.ezlink.workflows.login.tfa.v2;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced clicks on register to onClick, passing along the clicked view.
 */
class TfaLoginFragmentV2_ViewBinding$3 extends DebouncingOnClickListener {
  public final TfaLoginFragmentV2 target;

  public TfaLoginFragmentV2_ViewBinding$3(TfaLoginFragmentV2 target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onClick(view);
  }
}
