package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Taps on the not-done tip also call clickTopup, sharing the top-up flow with the button.
 */
class CbtCardDetailFragment_ViewBinding$2 extends DebouncingOnClickListener {
  public final CbtCardDetailFragment target;

  public CbtCardDetailFragment_ViewBinding$2(CbtCardDetailFragment target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.clickTopup();
  }
}
