package com.thoughtworks.ezlink.workflows.main.usagebonus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click on dialog_container to close(). The debouncing base ignores rapid repeat clicks.
 */
class UsageBonusDialogFragment_ViewBinding$1 extends DebouncingOnClickListener {

  public final UsageBonusDialogFragment fragment;

  public UsageBonusDialogFragment_ViewBinding$1(UsageBonusDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.close();
  }
}
