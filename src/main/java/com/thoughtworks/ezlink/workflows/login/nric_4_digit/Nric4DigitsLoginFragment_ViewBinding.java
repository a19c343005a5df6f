/*
 * Looks up the NRIC-4-digit login fragment's views into its fields and attaches its three click
 * handlers, keeping each clickable view so unbind can detach it. A lookup throws when an id is
 * missing or its view has the wrong type. unbind may run at most once; it nulls the fragment's
 * fields and removes all three listeners.
 */
package com.thoughtworks.ezlink.workflows.login.nric_4_digit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.SquareInputFrame;

/**
 * Binds Nric4DigitsLoginFragment's views and routes clicks on btn_forgot_password to gotoForgetPasswordPage, clicks on btn_login to onLogin, clicks on link_information to onInformationClick.
 */
public final class Nric4DigitsLoginFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a non-null value means the bindings are live.
   */
  public Nric4DigitsLoginFragment target;

  public View btnForgotPasswordView;

  public View linkInformationView;

  public View btnLoginView;

  @UiThread
  public Nric4DigitsLoginFragment_ViewBinding(final Nric4DigitsLoginFragment target, View source) {
    this.target = target;
    // Reused for each clickable view; its current value is copied into a dedicated field before it
    // is overwritten.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.last4Nric = Utils.findRequiredViewAsType(source, R.id.last_4_nric, "field 'last4Nric'", SquareInputFrame.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edPassword'", EditText.class);
    // The description names both the field and the method, as they appear in the exception if
    // btn_login is missing.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogin();
      }
    });
    target.ivExpand = Utils.findRequiredViewAsType(source, R.id.ic_expand, "field 'ivExpand'", ImageView.class);
    target.tvInformationDetail = Utils.findRequiredViewAsType(source, R.id.text_information_detail, "field 'tvInformationDetail'", TextView.class);
    // mainLayout is cast only to View, so any view type with this id passes.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", View.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'llContent'", LinearLayout.class);
    // The forgot-password button and the information link are bound only for clicks, so the
    // fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.btn_forgot_password, "method 'gotoForgetPasswordPage'");
    btnForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoForgetPasswordPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_information, "method 'onInformationClick'");
    linkInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInformationClick();
      }
    });
  }

  @Override
  public void unbind() {
    Nric4DigitsLoginFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.toolbar = null;
    target.last4Nric = null;
    target.edPassword = null;
    target.btnLogin = null;
    target.ivExpand = null;
    target.tvInformationDetail = null;
    target.mainLayout = null;
    target.llContent = null;
    // The listeners are removed because each one holds the fragment; the fragment's own fields
    // were already cleared above.
    btnForgotPasswordView.setOnClickListener(null);
    btnForgotPasswordView = null;
    linkInformationView.setOnClickListener(null);
    linkInformationView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
