/*
 * Connects a ForgetPasswordSubmitFragment to its layout: the constructor stores the container, the
 * two password input layouts with their edit texts, the repeat-password error text and the next
 * button in the fragment, and a click on the button calls onNextClicked. unbind nulls all seven
 * fields and removes the click listener; a second unbind fails.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.submit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.RoundCornerTextInputLayout;

public final class ForgetPasswordSubmitFragment_ViewBinding implements Unbinder {
  public ForgetPasswordSubmitFragment target;

  public View btnNextView;

  @UiThread
  public ForgetPasswordSubmitFragment_ViewBinding(final ForgetPasswordSubmitFragment target,
      View source) {
    this.target = target;

    int ignored = 0;
    View view;
    // These lookups use findViewById, so an id that is absent from the layout leaves the field
    // null rather than stopping the binding.
    target.mainLayout = Utils.castView(source.findViewById(R.id.main_layout), R.id.main_layout, "field 'mainLayout'", ViewGroup.class);
    target.tilNewPassword = Utils.castView(source.findViewById(R.id.til_new_password), R.id.til_new_password, "field 'tilNewPassword'", RoundCornerTextInputLayout.class);
    target.etNewPassword = Utils.castView(source.findViewById(R.id.edit_new_password), R.id.edit_new_password, "field 'etNewPassword'", EditText.class);
    target.tilRepeatPassword = Utils.castView(source.findViewById(R.id.til_repeat_new_password), R.id.til_repeat_new_password, "field 'tilRepeatPassword'", RoundCornerTextInputLayout.class);
    target.etRepeatPassword = Utils.castView(source.findViewById(R.id.edit_repeat_new_password), R.id.edit_repeat_new_password, "field 'etRepeatPassword'", EditText.class);
    target.tvRepeatPasswordError = Utils.castView(source.findViewById(R.id.tv_repeat_password_error), R.id.tv_repeat_password_error, "field 'tvRepeatPasswordError'", TextView.class);
    // Only the button is fetched with findRequiredView, since a listener must be attached to it;
    // the quoted text names onNextClicked for the lookup error.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
  }

  @Override
  public final void unbind() {
    ForgetPasswordSubmitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.tilNewPassword = null;
    target.etNewPassword = null;
    target.tilRepeatPassword = null;
    target.etRepeatPassword = null;
    target.tvRepeatPasswordError = null;
    target.btnNext = null;

    // Detaching the listener drops the anonymous listener's reference to the fragment, which would
    // otherwise stay reachable from the button.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
