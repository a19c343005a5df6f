/*
 * Fills OTPFragment's eight view fields from the inflated layout and sends debounced taps on the
 * resend text to the fragment's resend(). unbind() clears those fields and the listener, and a
 * binding can be unbound only once.
 */
package com.thoughtworks.ezlink.workflows.otp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.SquareInputFrame;

/**
 * Binds OTPFragment's views and routes clicks on text_resend to resend.
 */
public final class OTPFragment_ViewBinding implements Unbinder {
  public OTPFragment target;

  /**
   * Held only so unbind() can detach its listener.
   */
  public View textResendView;

  @UiThread
  public OTPFragment_ViewBinding(final OTPFragment target, View source) {
    this.target = target;
    View view;
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ViewGroup.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.text_enter_code, "field 'tvTitle'", TextView.class);
    target.tvMobileOrEmail = Utils.findRequiredViewAsType(source, R.id.text_mobile_or_email, "field 'tvMobileOrEmail'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'tvDescription'", TextView.class);
    // The view is looked up once as a plain View, so the same lookup serves both the typed field
    // and the click wiring.
    view = Utils.findRequiredView(source, R.id.text_resend, "field 'tvResend' and method 'resend'");
    target.tvResend = Utils.castView(view, R.id.text_resend, "field 'tvResend'", TextView.class);
    textResendView = view;
    // Debounced, so a quick double tap does not call resend() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resend();
      }
    });
    target.passwordFrame = Utils.findRequiredViewAsType(source, R.id.password_frame, "field 'passwordFrame'", SquareInputFrame.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // If any of these ids is missing from the layout, the lookup throws and the message names the
    // field.
    target.toolbarShadow = Utils.findRequiredViewAsType(source, R.id.toolbar_shadow, "field 'toolbarShadow'", View.class);
  }

  @Override
  public void unbind() {
    OTPFragment target = this.target;
    // Guards against a second call, which would otherwise hit the already-nulled textResendView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mainLayout = null;
    target.tvTitle = null;
    target.tvMobileOrEmail = null;
    target.tvDescription = null;
    target.tvResend = null;
    target.passwordFrame = null;
    target.toolbar = null;
    target.toolbarShadow = null;
    // Dropping the listener releases its hold on the fragment, which setting target to null alone
    // would not do.
    textResendView.setOnClickListener(null);
    textResendView = null;
  }
}
