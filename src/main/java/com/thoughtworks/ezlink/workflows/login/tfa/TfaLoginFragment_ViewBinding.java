/*
 * Fills TfaLoginFragment's view fields from its layout and attaches click handlers to the
 * forgot-password text and the login button, keeping both views for unbind. A required lookup
 * throws if an id is missing or its view has another type. unbind may run once; it nulls the ten
 * fragment fields and detaches both listeners.
 */
package com.thoughtworks.ezlink.workflows.login.tfa;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.RoundCornerTextInputLayout;

/**
 * Binds TfaLoginFragment's views and routes clicks on btn_login to login, clicks on text_forgot_password to forgotPassword.
 */
public final class TfaLoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null before clearing the fields.
   */
  public TfaLoginFragment target;

  public View btnLoginView;

  public View textForgotPasswordView;

  @UiThread
  public TfaLoginFragment_ViewBinding(final TfaLoginFragment target, View source) {
    this.target = target;
    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // Both layouts are typed as ViewGroup, so any container with these ids passes the cast.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ViewGroup.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.usernameLayout = Utils.findRequiredViewAsType(source, R.id.layout_username, "field 'usernameLayout'", RoundCornerTextInputLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.layout_password, "field 'passwordLayout'", RoundCornerTextInputLayout.class);
    // This view serves as both a field and a click source, so it is found untyped and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.text_forgot_password, "field 'tvForgotPassword' and method 'forgotPassword'");
    target.tvForgotPassword = Utils.castView(view, R.id.text_forgot_password, "field 'tvForgotPassword'", TextView.class);
    textForgotPasswordView = view;
    // Debounced, so a rapid second tap does not call forgotPassword again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgotPassword();
      }
    });
    // view is reused here; the forgot-password view was saved to its own field first, so unbind
    // can still reach it.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    TfaLoginFragment target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.scrollView = null;
    target.mainLayout = null;
    target.contentLayout = null;
    target.toolbar = null;
    target.editUsername = null;
    target.editPassword = null;
    target.usernameLayout = null;
    target.passwordLayout = null;
    target.tvForgotPassword = null;
    target.btnLogin = null;
    // Removing the listeners drops the views' hold on the fragment, which each anonymous listener
    // captures.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    textForgotPasswordView.setOnClickListener(null);
    textForgotPasswordView = null;
  }
}
