/*
 * Binds the mobile number entry screen: scroll view, input layout, number field, error label and
 * next button go onto the fragment, and tapping next calls sendOtp. The button is held twice, as
 * the fragment's typed btnNext and as viewBtnNext here, so unbind can clear the fragment's copy
 * and still detach the listener through its own reference.
 */
package com.thoughtworks.ezlink.workflows.tfa.mobile;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.RoundCornerTextInputLayout;
import com.thoughtworks.ezlink.base.views.TextInputEditTextEx;

public final class MobileOtpFragment_ViewBinding implements Unbinder {
  public MobileOtpFragment target;

  public View viewBtnNext;

  @UiThread
  public MobileOtpFragment_ViewBinding(final MobileOtpFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.castView(source.findViewById(R.id.scroll_view), R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.mobileInputLayout = Utils.castView(source.findViewById(R.id.mobile_input_layout), R.id.mobile_input_layout, "field 'mobileInputLayout'", RoundCornerTextInputLayout.class);
    target.editMobile = Utils.castView(source.findViewById(R.id.edit_mobile), R.id.edit_mobile, "field 'editMobile'", TextInputEditTextEx.class);
    target.invalidMobile = Utils.castView(source.findViewById(R.id.text_invalid_mobile), R.id.text_invalid_mobile, "field 'invalidMobile'", TextView.class);
    // The next button is required because a listener is attached to it; findRequiredView throws
    // with the quoted description if it is absent, and the same view is then cast to Button for
    // the field.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'sendOtp'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendOtp();
      }
    });
  }

  @Override
  public final void unbind() {
    MobileOtpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.mobileInputLayout = null;
    target.editMobile = null;
    target.invalidMobile = null;
    target.btnNext = null;

    // Removing the listener drops the anonymous class's hold on the fragment, so the button no
    // longer keeps the fragment reachable.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
