/*
 * Fills OTPNricFragment's nine view fields from its layout, casting main_layout to RelativeLayout,
 * and routes debounced taps on the resend text to resend(). unbind() undoes both and may run once.
 * After it, the fragment's view fields are null and must not be read.
 */
package com.thoughtworks.ezlink.workflows.otp_nric;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.SquareInputFrame;

/**
 * Binds OTPNricFragment's views and routes clicks on text_resend to resend.
 */
public final class OTPNricFragment_ViewBinding implements Unbinder {
  public OTPNricFragment target;

  /**
   * The resend view stays referenced here only so unbind() can take its listener off.
   */
  public View textResendView;

  @UiThread
  public OTPNricFragment_ViewBinding(final OTPNricFragment target, View source) {
    this.target = target;
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.passwordFrame = Utils.findRequiredViewAsType(source, R.id.password_frame, "field 'passwordFrame'", SquareInputFrame.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.text_mobile_number, "field 'tvMobileNumber'", TextView.class);
    // findRequiredView throws with this description if text_resend is absent, and castView then
    // throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.text_resend, "field 'tvResend' and method 'resend'");
    target.tvResend = Utils.castView(view, R.id.text_resend, "field 'tvResend'", TextView.class);
    textResendView = view;
    // Taps arriving in quick succession are collapsed, so one double tap does not run resend()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resend();
      }
    });
    target.toolbarShadow = Utils.findRequiredViewAsType(source, R.id.toolbar_shadow, "field 'toolbarShadow'", View.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'tvTips'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'tvDescription'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.text_enter_code, "field 'tvTitle'", TextView.class);
    // Cast to RelativeLayout here, so the layout must keep main_layout as that type or binding
    // fails at runtime.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OTPNricFragment target = this.target;
    // Unbinding twice throws rather than dereferencing the already-cleared textResendView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.toolbar = null;
    target.passwordFrame = null;
    target.tvMobileNumber = null;
    target.tvResend = null;
    target.toolbarShadow = null;
    target.tvTips = null;
    target.tvDescription = null;
    target.tvTitle = null;
    target.mainLayout = null;
    textResendView.setOnClickListener(null);
    textResendView = null;
  }
}
