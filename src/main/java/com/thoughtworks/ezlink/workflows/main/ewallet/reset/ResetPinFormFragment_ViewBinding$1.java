package com.thoughtworks.ezlink.workflows.main.ewallet.reset;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards taps on btn_next to clickNext. The debouncing base class ignores repeated taps that
 * arrive before the first one has been handled.
 */
class ResetPinFormFragment_ViewBinding$1 extends DebouncingOnClickListener {
  public final ResetPinFormFragment fragment;

  public ResetPinFormFragment_ViewBinding$1(ResetPinFormFragment resetPinFormFragment) {
    this.fragment = resetPinFormFragment;
  }

  @Override // butterknife.internal.DebouncingOnClickListener
  public final void doClick(View view) {
    this.fragment.clickNext();
  }
}
