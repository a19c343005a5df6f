/*
 * Click listener that UpdateSOFFragment_ViewBinding sets on the confirm button; it forwards each
 * click that DebouncingOnClickListener passes on to the fragment's onClickConfirmBtn.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UpdateSOFFragment_ViewBinding$1 extends DebouncingOnClickListener {
  public final UpdateSOFFragment fragment;
  public UpdateSOFFragment_ViewBinding$1(UpdateSOFFragment fragment) { this.fragment = fragment; }

  @Override
  public final void doClick(View view) {
      fragment.onClickConfirmBtn();
  }
}
