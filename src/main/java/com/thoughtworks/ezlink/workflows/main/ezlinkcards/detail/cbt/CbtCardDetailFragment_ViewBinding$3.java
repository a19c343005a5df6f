package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Add-to-account taps call clickAddToAccount, and the fragment stays referenced until unbind
 * clears this listener.
 */
class CbtCardDetailFragment_ViewBinding$3 extends DebouncingOnClickListener {
  public final CbtCardDetailFragment target;

  public CbtCardDetailFragment_ViewBinding$3(CbtCardDetailFragment target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.clickAddToAccount();
  }
}
