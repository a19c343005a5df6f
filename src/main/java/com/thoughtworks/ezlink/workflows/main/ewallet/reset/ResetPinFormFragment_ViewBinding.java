/*
 * Wires a ResetPinFormFragment to its views. The constructor fills the toolbar, the account,
 * password and OTP inputs, the next button and the OTP-sent label from the root view, and attaches
 * a listener that forwards taps to the fragment's clickNext. unbind reverses this by nulling the
 * fields and detaching the listener through the stored button view, so it must follow the
 * constructor and may run only once.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.reset;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.ClearableTextInputLayout;

public final class ResetPinFormFragment_ViewBinding implements Unbinder {
  public ResetPinFormFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view after the fragment's own
   * btnNext field is cleared.
   */
  public View btnNextView;

  @UiThread
  public ResetPinFormFragment_ViewBinding(ResetPinFormFragment resetPinFormFragment, View view) {
    this.target = resetPinFormFragment;
    int bindingConstant = 0;
    resetPinFormFragment.toolbar = Utils.castView(view.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    resetPinFormFragment.textInputLayoutAccount = Utils.castView(view.findViewById(R.id.til_account), R.id.til_account, "field 'textInputLayoutAccount'", ClearableTextInputLayout.class);
    resetPinFormFragment.edAccount = Utils.castView(view.findViewById(R.id.ed_account), R.id.ed_account, "field 'edAccount'", EditText.class);
    resetPinFormFragment.textInputLayoutPassword = Utils.castView(view.findViewById(R.id.til_password), R.id.til_password, "field 'textInputLayoutPassword'", ClearableTextInputLayout.class);
    resetPinFormFragment.edPassword = Utils.castView(view.findViewById(R.id.ed_password), R.id.ed_password, "field 'edPassword'", EditText.class);
    resetPinFormFragment.textInputLayoutOtp = Utils.castView(view.findViewById(R.id.til_otp), R.id.til_otp, "field 'textInputLayoutOtp'", TextInputLayout.class);
    resetPinFormFragment.edOtp = Utils.castView(view.findViewById(R.id.ed_otp), R.id.ed_otp, "field 'edOtp'", EditText.class);
    // The button is looked up as required because a click method depends on it; ButterKnife's
    // findRequiredView throws when the id is missing, naming clickNext in the message.
    View requiredView = Utils.findRequiredView(view, R.id.btn_next, "method 'clickNext'");
    resetPinFormFragment.btnNext = Utils.castView(requiredView, R.id.btn_next, "field 'btnNext'", Button.class);
    // Stored before the listener is attached, so unbind can reach the view no matter what happens
    // to the fragment field.
    this.btnNextView = requiredView;
    requiredView.setOnClickListener(new NextClickListener(resetPinFormFragment));
    resetPinFormFragment.tvOtpSent = Utils.castView(view.findViewById(R.id.otp_sent), R.id.otp_sent, "field 'tvOtpSent'", TextView.class);
  }

  @Override
  public final void unbind() {
    ResetPinFormFragment resetPinFormFragment = this.target;
    if(resetPinFormFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    resetPinFormFragment.toolbar = null;
    resetPinFormFragment.textInputLayoutAccount = null;
    resetPinFormFragment.edAccount = null;
    resetPinFormFragment.textInputLayoutPassword = null;
    resetPinFormFragment.edPassword = null;
    resetPinFormFragment.textInputLayoutOtp = null;
    resetPinFormFragment.edOtp = null;
    resetPinFormFragment.btnNext = null;
    resetPinFormFragment.tvOtpSent = null;
    // Runs after the fragment's fields are nulled and uses the binding's own reference, so the
    // listener is still removed even though btnNext is already null.
    this.btnNextView.setOnClickListener(null);
    this.btnNextView = null;
  }

  /**
   * ButterKnife's debouncing base suppresses rapid repeat clicks, so a quick double tap on next
   * reaches clickNext once.
   */
  static class NextClickListener extends DebouncingOnClickListener {
    /**
     * The listener keeps the fragment reachable from the button until unbind detaches it.
     */
    public final ResetPinFormFragment fragment;

    public NextClickListener(ResetPinFormFragment resetPinFormFragment) {
      this.fragment = resetPinFormFragment;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public final void doClick(View view) {
      this.fragment.clickNext();
    }
  }
}
