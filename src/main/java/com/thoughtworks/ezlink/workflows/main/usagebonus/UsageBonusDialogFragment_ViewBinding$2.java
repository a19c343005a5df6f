package com.thoughtworks.ezlink.workflows.main.usagebonus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click on tv_view_digital_wallet to gotoDigitalWallet(). Debouncing keeps rapid taps from
 * starting it twice.
 */
class UsageBonusDialogFragment_ViewBinding$2 extends DebouncingOnClickListener {

  public final UsageBonusDialogFragment fragment;

  public UsageBonusDialogFragment_ViewBinding$2(UsageBonusDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.gotoDigitalWallet();
  }
}
