/*
 * Connects a ForgetPasswordOtpVerifyFragment to its layout: the constructor stores five views
 * found by id in source into the fragment's fields and makes a click on the resend view call
 * sendMobileOtp. unbind nulls those fields and detaches the listener, so the fragment no longer
 * holds its old views; it may run only once.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.otp_verify;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.SquareInputFrame;

public final class ForgetPasswordOtpVerifyFragment_ViewBinding implements Unbinder {
  public ForgetPasswordOtpVerifyFragment target;

  /**
   * Holds the resend view independently of target, so unbind can remove its listener.
   */
  public View resendPinView;

  @UiThread
  public ForgetPasswordOtpVerifyFragment_ViewBinding(final ForgetPasswordOtpVerifyFragment target,
      View source) {
    this.target = target;

    int ignored = 0;
    View view;
    target.mobileNumber = Utils.castView(source.findViewById(R.id.mobile_number), R.id.mobile_number, "field 'mobileNumber'", TextView.class);
    target.mobilePin = Utils.castView(source.findViewById(R.id.mobile_pin), R.id.mobile_pin, "field 'mobilePin'", SquareInputFrame.class);
    target.receivePin = Utils.castView(source.findViewById(R.id.receive_pin), R.id.receive_pin, "field 'receivePin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resend_pin, "method 'sendMobileOtp'");
    target.resendPin = Utils.castView(view, R.id.resend_pin, "field 'resendPin'", TextView.class);
    resendPinView = view;
    // The debouncing listener ignores taps that arrive before it re-enables itself on the main
    // thread, so a fast double tap calls sendMobileOtp only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendMobileOtp();
      }
    });
    target.hint = Utils.castView(source.findViewById(R.id.mobile_changed_hint), R.id.mobile_changed_hint, "field 'hint'", TextView.class);
  }

  @Override
  public final void unbind() {
    ForgetPasswordOtpVerifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileNumber = null;
    target.mobilePin = null;
    target.receivePin = null;
    target.resendPin = null;
    target.hint = null;

    resendPinView.setOnClickListener(null);
    resendPinView = null;
  }
}
