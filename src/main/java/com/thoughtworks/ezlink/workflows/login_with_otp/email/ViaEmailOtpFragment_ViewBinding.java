/*
 * Binds a ViaEmailOtpFragment's email text, PIN input frame and resend text to views under source.
 * Clicking the resend text calls sendEmailOtp on the fragment. The resend view is also kept here
 * so that unbind can remove its listener after clearing the fragment's three fields. unbind throws
 * if it is called a second time.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.email;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.SquareInputFrame;

public final class ViaEmailOtpFragment_ViewBinding implements Unbinder {
  public ViaEmailOtpFragment target;

  public View resendView;

  @UiThread
  public ViaEmailOtpFragment_ViewBinding(final ViaEmailOtpFragment target, View source) {
    this.target = target;

    int unused;
    unused = 0;
    View view;
    target.emailAddress = Utils.castView(source.findViewById(R.id.text_email_otp), R.id.text_email_otp, "field 'emailAddress'", TextView.class);
    target.emailPin = Utils.castView(source.findViewById(R.id.email_pin), R.id.email_pin, "field 'emailPin'", SquareInputFrame.class);
    // This lookup is required and throws if the resend view is missing, while emailAddress and
    // emailPin may stay null.
    view = Utils.findRequiredView(source,R.id.text_click_to_resend, "method 'sendEmailOtp'");
    target.resendPin = Utils.castView(view, R.id.text_click_to_resend, "field 'resendPin'", TextView.class);
    resendView = view;
    view.setOnClickListener(new ResendEmailOtpClickListener(target));
  }

  @Override
  public final void unbind() {
    ViaEmailOtpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailAddress = null;
    target.emailPin = null;
    target.resendPin = null;

    // Detaching the listener stops later clicks from reaching a fragment whose fields are now
    // null.
    resendView.setOnClickListener(null);
    resendView = null;
  }

  /**
   * Debounced, so rapid repeat taps are suppressed instead of each one calling sendEmailOtp.
   */
  static class ResendEmailOtpClickListener extends DebouncingOnClickListener {
    public final ViaEmailOtpFragment target;

    public ResendEmailOtpClickListener(ViaEmailOtpFragment fragment) {
      this.target = fragment;
    }

    @Override
    public final void doClick(View view) {
      target.sendEmailOtp();
    }
  }
}
