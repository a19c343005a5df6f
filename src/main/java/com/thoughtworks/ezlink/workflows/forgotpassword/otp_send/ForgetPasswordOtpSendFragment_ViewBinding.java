/*
 * Connects a ForgetPasswordOtpSendFragment to its layout: two input fields and the next button are
 * looked up by id in source and stored in the fragment, and a click on the button calls
 * checkIdentity on the fragment. unbind reverses this by nulling the fields and detaching the
 * listener, and it fails if called twice.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.otp_send;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.TextInputEditTextEx;

public final class ForgetPasswordOtpSendFragment_ViewBinding implements Unbinder {
  public ForgetPasswordOtpSendFragment target;

  public View btnNextView;

  @UiThread
  public ForgetPasswordOtpSendFragment_ViewBinding(final ForgetPasswordOtpSendFragment target,
      View source) {
    this.target = target;

    int ignored = 0;
    View view;
    target.editMobile = Utils.castView(source.findViewById(R.id.edit_mobile), R.id.edit_mobile, "field 'editMobile'", TextInputEditTextEx.class);
    target.editEmail = Utils.castView(source.findViewById(R.id.edit_email), R.id.edit_email, "field 'editEmail'", TextInputEditTextEx.class);
    // This is a required lookup, since a listener must be attached to the button; the quoted text
    // names checkIdentity in any lookup error.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'checkIdentity'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    // The button is kept here as well, so unbind can still detach the listener after btnNext has
    // been nulled.
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkIdentity();
      }
    });
  }

  @Override
  public final void unbind() {
    ForgetPasswordOtpSendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMobile = null;
    target.editEmail = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
