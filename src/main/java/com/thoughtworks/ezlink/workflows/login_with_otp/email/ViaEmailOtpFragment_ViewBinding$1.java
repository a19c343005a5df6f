package com.thoughtworks.ezlink.workflows.login_with_otp.email;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced resend clicks to the fragment's sendEmailOtp, ignoring the clicked view.
 */
class ViaEmailOtpFragment_ViewBinding$1 extends DebouncingOnClickListener {
  public final ViaEmailOtpFragment target;

  public ViaEmailOtpFragment_ViewBinding$1(ViaEmailOtpFragment fragment) {
    this.target = fragment;
  }

  @Override
  public final void doClick(View view) {
    target.sendEmailOtp();
  }
}
