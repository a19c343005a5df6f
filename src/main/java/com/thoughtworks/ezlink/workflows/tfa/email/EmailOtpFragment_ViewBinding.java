/*
 * Binds the email entry screen's scroll container, input layout, text field, error label and next
 * button onto the fragment, and releases them on unbind. Fields filled by the constructor stay set
 * until unbind runs, after which the fragment holds nulls; the binding keeps a reference only to
 * the fragment, not to the views.
 */
package com.thoughtworks.ezlink.workflows.tfa.email;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.RoundCornerTextInputLayout;

public final class EmailOtpFragment_ViewBinding implements Unbinder {
  public EmailOtpFragment target;

  @UiThread
  public EmailOtpFragment_ViewBinding(EmailOtpFragment target, View source) {
    this.target = target;

    // Each lookup uses findViewById, and castView checks the found view against the declared
    // class, reporting the quoted field description if the layout id points at a different widget
    // type.
    target.svContainer =
        Utils.castView(source.findViewById(R.id.scroll_view), R.id.scroll_view, "field 'svContainer'", ScrollView.class);
    target.rctilEmail =
        Utils.castView(source.findViewById(R.id.rctil_email), R.id.rctil_email, "field 'rctilEmail'", RoundCornerTextInputLayout.class);
    target.edEmail = Utils.castView(source.findViewById(R.id.ed_email), R.id.ed_email, "field 'edEmail'", EditText.class);
    target.tvEmailError =
        Utils.castView(source.findViewById(R.id.text_email_error), R.id.text_email_error, "field 'tvEmailError'", TextView.class);
    target.btnNext = Utils.castView(source.findViewById(R.id.btn_next), R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  public final void unbind() {
    EmailOtpFragment target = this.target;
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.svContainer = null;
    target.rctilEmail = null;
    target.edEmail = null;
    target.tvEmailError = null;
    target.btnNext = null;
  }
}
