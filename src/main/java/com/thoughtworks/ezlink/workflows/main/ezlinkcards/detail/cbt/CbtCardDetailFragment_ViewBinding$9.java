package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Taps on the detail-info view call clickEmptyOrDetailInfo on the bound fragment.
 */
class CbtCardDetailFragment_ViewBinding$9 extends DebouncingOnClickListener {
  public final CbtCardDetailFragment target;

  public CbtCardDetailFragment_ViewBinding$9(CbtCardDetailFragment target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.clickEmptyOrDetailInfo();
  }
}
