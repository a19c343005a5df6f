package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Rename taps call rename on the fragment held here until unbind removes this listener.
 */
class CbtCardDetailFragment_ViewBinding$5 extends DebouncingOnClickListener {
  public final CbtCardDetailFragment target;

  public CbtCardDetailFragment_ViewBinding$5(CbtCardDetailFragment target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.rename();
  }
}
