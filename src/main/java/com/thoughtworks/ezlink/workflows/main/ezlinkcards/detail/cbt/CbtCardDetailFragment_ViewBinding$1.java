package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Top-up button taps call clickTopup, and the debouncing base class drops rapid repeat taps.
 */
class CbtCardDetailFragment_ViewBinding$1 extends DebouncingOnClickListener {
  public final CbtCardDetailFragment target;

  public CbtCardDetailFragment_ViewBinding$1(CbtCardDetailFragment target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.clickTopup();
  }
}
