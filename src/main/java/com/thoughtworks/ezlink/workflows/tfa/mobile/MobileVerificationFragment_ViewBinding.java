/*
 * Binds the mobile code screen's number label, pin frame and two labels to the fragment, and makes
 * the resend label clickable so a tap calls sendMobileOtp. unbind clears the four fields, removes
 * the click listener and forgets the resend view; it may run only once per binding.
 */
package com.thoughtworks.ezlink.workflows.tfa.mobile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.SquareInputFrame;

public final class MobileVerificationFragment_ViewBinding implements Unbinder {
  public MobileVerificationFragment target;

  public View viewResendPin;

  @UiThread
  public MobileVerificationFragment_ViewBinding(final MobileVerificationFragment target,
      View source) {
    this.target = target;

    View view;
    target.mobileNumber = Utils.castView(source.findViewById(R.id.mobile_number), R.id.mobile_number, "field 'mobileNumber'", TextView.class);
    target.mobilePin = Utils.castView(source.findViewById(R.id.mobile_pin), R.id.mobile_pin, "field 'mobilePin'", SquareInputFrame.class);
    target.receivePin = Utils.castView(source.findViewById(R.id.receive_pin), R.id.receive_pin, "field 'receivePin'", TextView.class);
    // resend_pin is looked up as required because a listener is set on it, then cast to TextView
    // and also stored on the fragment as resendPin.
    view = Utils.findRequiredView(source, R.id.resend_pin, "method 'sendMobileOtp'");
    target.resendPin = Utils.castView(view, R.id.resend_pin, "field 'resendPin'", TextView.class);
    viewResendPin = view;
    // Debounced so a quick double tap does not call sendMobileOtp twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendMobileOtp();
      }
    });
  }

  @Override
  public final void unbind() {
    MobileVerificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileNumber = null;
    target.mobilePin = null;
    target.receivePin = null;
    target.resendPin = null;

    viewResendPin.setOnClickListener(null);
    viewResendPin = null;
  }
}
