/*
 * Finds the new and repeat password layouts, their edit texts, the repeat-password error label,
 * the Next button and the main layout, and stores each on the fragment. Next clicks reach
 * onNextClicked through a debouncing listener. unbind clears the fields and detaches that
 * listener, which is why the button is also kept in btnNextView.
 */
package com.thoughtworks.ezlink.workflows.register.password;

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

/**
 * Binds PasswordFragment's views and routes clicks on btn_next to onNextClicked.
 */
public final class PasswordFragment_ViewBinding implements Unbinder {
  public PasswordFragment target;

  public View btnNextView;

  @UiThread
  public PasswordFragment_ViewBinding(final PasswordFragment target, View source) {
    this.target = target;
    View view;
    target.tilNewPassword = Utils.findRequiredViewAsType(source, R.id.til_new_password, "field 'tilNewPassword'", RoundCornerTextInputLayout.class);
    target.tilRepeatPassword = Utils.findRequiredViewAsType(source, R.id.til_repeat_new_password, "field 'tilRepeatPassword'", RoundCornerTextInputLayout.class);
    target.tvRepeatPasswordError = Utils.findRequiredViewAsType(source, R.id.tv_repeat_password_error, "field 'tvRepeatPasswordError'", TextView.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.edit_new_password, "field 'etNewPassword'", EditText.class);
    target.etRepeatPassword = Utils.findRequiredViewAsType(source, R.id.edit_repeat_new_password, "field 'etRepeatPassword'", EditText.class);
    // The message names both the field and the method, so a missing btn_next id shows what depends
    // on it.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The listener captures the final target, so the fragment stays reachable from the button
    // until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PasswordFragment target = this.target;
    // Calling unbind twice throws IllegalStateException here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tilNewPassword = null;
    target.tilRepeatPassword = null;
    target.tvRepeatPasswordError = null;
    target.etNewPassword = null;
    target.etRepeatPassword = null;
    target.btnNext = null;
    target.mainLayout = null;
    // The fragment's btnNext is already null by this point, so the saved btnNextView is the only
    // handle left for clearing the listener.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
