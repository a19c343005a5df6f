/*
 * Wires the login-id step: the email and mobile inputs, their error labels and layouts, the
 * checkbox with its label and row, and the Next button are all stored on the fragment. Clicks on
 * Next call checkEmailAvailability through a debouncing listener, and each checked change of the
 * checkbox passes the new state to clickLoginIdCheckBox. The two views that carry listeners are
 * also kept in fields, so unbind can detach the listeners after it has cleared the fragment's
 * fields.
 */
package com.thoughtworks.ezlink.workflows.register.login_id;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.RoundCornerTextInputLayout;
import com.thoughtworks.ezlink.base.views.TextInputEditTextEx;

/**
 * Binds LoginIdFragment's views and routes checked changes on login_id_page_checkbox to clickLoginIdCheckBox, clicks on btn_next to checkEmailAvailability.
 */
public final class LoginIdFragment_ViewBinding implements Unbinder {
  public LoginIdFragment target;

  /**
   * Holds the same view as target.loginIdPageCheckBox, but outlives that field during unbind so
   * the listener can still be removed.
   */
  public View loginIdPageCheckboxView;

  public View btnNextView;

  @UiThread
  public LoginIdFragment_ViewBinding(final LoginIdFragment target, View source) {
    this.target = target;
    View view;
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", TextInputEditTextEx.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", TextInputEditTextEx.class);
    target.tvEmailError = Utils.findRequiredViewAsType(source, R.id.text_email_error, "field 'tvEmailError'", TextView.class);
    target.tvMobileError = Utils.findRequiredViewAsType(source, R.id.text_mobile_error, "field 'tvMobileError'", TextView.class);
    target.loginIdPageCheckBoxTextView = Utils.findRequiredViewAsType(source, R.id.login_id_page_checkbox_text_view, "field 'loginIdPageCheckBoxTextView'", TextView.class);
    target.rctilEmail = Utils.findRequiredViewAsType(source, R.id.layout_email, "field 'rctilEmail'", RoundCornerTextInputLayout.class);
    target.rctilMobile = Utils.findRequiredViewAsType(source, R.id.layout_mobile, "field 'rctilMobile'", RoundCornerTextInputLayout.class);
    // The plain View is fetched first so that one instance gets the listener, is cast into the
    // fragment field and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'checkEmailAvailability'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the next
    // main-thread post, so a fast double tap calls checkEmailAvailability once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkEmailAvailability();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_id_page_checkbox, "field 'loginIdPageCheckBox' and method 'clickLoginIdCheckBox'");
    target.loginIdPageCheckBox = Utils.castView(view, R.id.login_id_page_checkbox, "field 'loginIdPageCheckBox'", CheckBox.class);
    loginIdPageCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.clickLoginIdCheckBox(isChecked);
      }
    });
    target.loginIdPageCheckBoxItem = Utils.findRequiredViewAsType(source, R.id.login_id_page_checkbox_item, "field 'loginIdPageCheckBoxItem'", View.class);
  }

  @Override
  public void unbind() {
    LoginIdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.editEmail = null;
    target.editMobile = null;
    target.tvEmailError = null;
    target.tvMobileError = null;
    target.loginIdPageCheckBoxTextView = null;
    target.rctilEmail = null;
    target.rctilMobile = null;
    target.btnNext = null;
    target.loginIdPageCheckBox = null;
    target.loginIdPageCheckBoxItem = null;
    ((CompoundButton) loginIdPageCheckboxView).setOnCheckedChangeListener(null);
    loginIdPageCheckboxView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
