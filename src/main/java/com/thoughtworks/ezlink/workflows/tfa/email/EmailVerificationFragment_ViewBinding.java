/*
 * Attaches the email code screen's OTP label, pin input frame and resend label to the fragment's
 * fields and nulls them again on unbind. No click handler is registered here, so teardown has no
 * listener to remove from the resend label.
 */
package com.thoughtworks.ezlink.workflows.tfa.email;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.SquareInputFrame;

public final class EmailVerificationFragment_ViewBinding implements Unbinder {
  public EmailVerificationFragment target;

  @UiThread
  public EmailVerificationFragment_ViewBinding(EmailVerificationFragment target, View source) {
    this.target = target;

    target.tvEmailOtp = Utils.castView(source.findViewById(R.id.text_email_otp), R.id.text_email_otp, "field 'tvEmailOtp'", TextView.class);
    target.pfPin = Utils.castView(source.findViewById(R.id.email_pin), R.id.email_pin, "field 'pfPin'", SquareInputFrame.class);
    target.tvResend = Utils.castView(source.findViewById(R.id.text_click_to_resend), R.id.text_click_to_resend, "field 'tvResend'", TextView.class);
  }

  @Override
  public final void unbind() {
    EmailVerificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the check above rather than
    // nulling the fields a second time.
    this.target = null;

    target.tvEmailOtp = null;
    target.pfPin = null;
    target.tvResend = null;
  }
}
