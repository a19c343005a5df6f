/*
 * Wires a TfaLoginFragmentV2's view fields and click handlers to views found by id under a root
 * view, and undoes that wiring in unbind. The constructor looks up each id, casts the view to the
 * field's type and stores it on the fragment. Three views also get debounced click listeners that
 * call forgotPassword, login or onClick on the fragment. Those three views are kept in this
 * binding so that unbind can remove their listeners.
 */
package com.thoughtworks.ezlink.workflows.login.tfa.v2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.RoundCornerTextInputLayout;
import com.thoughtworks.ezlink.ui.button.PrimaryLoadingButton;

public final class TfaLoginFragmentV2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  public TfaLoginFragmentV2 target;

  /**
   * Held only so unbind can detach the click listener; the same View also backs the fragment's
   * tvForgotPassword field.
   */
  public View forgotPasswordView;

  public View loginView;

  public View registerView;

  @UiThread
  public TfaLoginFragmentV2_ViewBinding(final TfaLoginFragmentV2 target, View source) {
    this.target = target;

    int unused;
    unused = 0;
    View view;
    // findViewById may return null, and castView then leaves the field null instead of failing; a
    // view of the wrong class throws, with the field name in the message.
    target.usernameLayout = Utils.castView(source.findViewById(R.id.tfa_v2_login_layout_username), R.id.tfa_v2_login_layout_username, "field 'usernameLayout'", RoundCornerTextInputLayout.class);
    target.editUsername = Utils.castView(source.findViewById(R.id.tfa_v2_login_edit_username), R.id.tfa_v2_login_edit_username, "field 'editUsername'", EditText.class);
    target.passwordLayout = Utils.castView(source.findViewById(R.id.tfa_v2_login_layout_password), R.id.tfa_v2_login_layout_password, "field 'passwordLayout'", RoundCornerTextInputLayout.class);
    target.editPassword = Utils.castView(source.findViewById(R.id.tfa_v2_login_edit_password), R.id.tfa_v2_login_edit_password, "field 'editPassword'", EditText.class);
    // findRequiredView throws if the id is not found, so the three clickable views must exist in
    // the layout even though the plain fields above may be absent.
    view = Utils.findRequiredView(source,R.id.tfa_v2_login_text_forgot_password, "method 'forgotPassword'");
    target.tvForgotPassword = Utils.castView(view, R.id.tfa_v2_login_text_forgot_password, "field 'tvForgotPassword'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new ForgotPasswordClickListener(target));
    view = Utils.findRequiredView(source,R.id.tfa_v2_login_btn_login, "method 'login'");
    target.btnLogin = Utils.castView(view, R.id.tfa_v2_login_btn_login, "field 'btnLogin'", PrimaryLoadingButton.class);
    loginView = view;
    view.setOnClickListener(new LoginClickListener(target));
    target.passwordLabel = Utils.castView(source.findViewById(R.id.tfa_v2_login_label_password), R.id.tfa_v2_login_label_password, "field 'passwordLabel'", TextView.class);
    target.usernameLabel = Utils.castView(source.findViewById(R.id.tfa_v2_login_label_username), R.id.tfa_v2_login_label_username, "field 'usernameLabel'", TextView.class);
    // The register view gets a listener but no field on the fragment.
    view = Utils.findRequiredView(source,R.id.tfa_v2_login_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new RegisterClickListener(target));
  }

  @Override
  public final void unbind() {
    TfaLoginFragmentV2 target = this.target;
    // A second call finds target already null and throws, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameLayout = null;
    target.editUsername = null;
    target.passwordLayout = null;
    target.editPassword = null;
    target.tvForgotPassword = null;
    target.btnLogin = null;
    target.passwordLabel = null;
    target.usernameLabel = null;

    // Removing the listeners drops the views' references to the fragment, which the listener
    // objects hold.
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }

  /**
   * Each listener holds the fragment and forwards a click to one of its methods; the debouncing
   * base class suppresses rapid repeat clicks.
   */
  static class ForgotPasswordClickListener extends DebouncingOnClickListener {
    public final TfaLoginFragmentV2 target;

    public ForgotPasswordClickListener(TfaLoginFragmentV2 target) {
      this.target = target;
    }

    @Override
    public final void doClick(View view) {
      target.forgotPassword();
    }
  }

  static class LoginClickListener extends DebouncingOnClickListener {
    public final TfaLoginFragmentV2 target;

    public LoginClickListener(TfaLoginFragmentV2 target) {
      this.target = target;
    }

    @Override
    public final void doClick(View view) {
      target.login();
    }
  }

  static class RegisterClickListener extends DebouncingOnClickListener {
    public final TfaLoginFragmentV2 target;

    public RegisterClickListener(TfaLoginFragmentV2 target) {
      this.target = target;
    }

    @Override
    public final void doClick(View view) {
      // Unlike the other two listeners, this one passes the clicked view on.
      target.onClick(view);
    }
  }
}
