/*
 * Fills the five ButterKnife-annotated fields of InputPinCodeDialog from the inflated sheet and
 * nulls them on unbind. castView checks each found view against the field's type and throws when a
 * layout id points at the wrong kind of view, so mismatches show up at bind time. Unbind is
 * single-use: target is dropped first, and a repeat call throws.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.ui.input.PinInput;

public class InputPinCodeDialog_ViewBinding implements Unbinder {

  public InputPinCodeDialog target;

  @UiThread
  public InputPinCodeDialog_ViewBinding(InputPinCodeDialog target, View source) {
    this.target = target;

    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    // Must be a PinInput, since the watcher reads its count and DialogResetTask changes its state
    // and border paint.
    target.pinCodeView = Utils.castView(Utils.findRequiredView(source, R.id.pin_code, "field 'pinCodeView'"), R.id.pin_code, "field 'pinCodeView'", PinInput.class);
    target.errorMsgView = Utils.castView(Utils.findRequiredView(source, R.id.error_message, "field 'errorMsgView'"), R.id.error_message, "field 'errorMsgView'", TextView.class);
    // No cast is needed, because the dialog uses this only as a plain View for visibility and
    // clicks.
    target.forgotPinView = Utils.findRequiredView(source, R.id.forgot_pin, "field 'forgotPinView'");
    // The two views form one list so showError and hideError can toggle them together.
    target.progressViews =
        Utils.listFilteringNull(Utils.findRequiredView(source, R.id.progress_bar, "field 'progressViews'"),
            Utils.findRequiredView(source, R.id.verify_msg, "field 'progressViews'"));
  }

  @Override
  public void unbind() {
    InputPinCodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.pinCodeView = null;
    target.errorMsgView = null;
    target.forgotPinView = null;
    target.progressViews = null;
  }
}
