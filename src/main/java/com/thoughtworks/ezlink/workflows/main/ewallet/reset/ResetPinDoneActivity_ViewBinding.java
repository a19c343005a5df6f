/*
 * Binds the done screen's toolbar and congratulation text from a root view into a
 * ResetPinDoneActivity, and clears them in unbind. The constructor must run first, and unbind may
 * run only once per instance.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.reset;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public final class ResetPinDoneActivity_ViewBinding implements Unbinder {
  public ResetPinDoneActivity target;

  @UiThread
  public ResetPinDoneActivity_ViewBinding(ResetPinDoneActivity resetPinDoneActivity, View view) {
    this.target = resetPinDoneActivity;
    int bindingConstant = 0;
    // Looked up with plain findViewById, unlike the required lookup used where a click method
    // depends on the view.
    resetPinDoneActivity.toolbar = Utils.castView(view.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    resetPinDoneActivity.congratsText = Utils.castView(view.findViewById(R.id.congrats_text), R.id.congrats_text, "field 'congratsText'", TextView.class);
  }

  @Override
  public final void unbind() {
    ResetPinDoneActivity resetPinDoneActivity = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if(resetPinDoneActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the target first leaves the binding holding no reference to the activity once the
    // fields are nulled.
    this.target = null;
    resetPinDoneActivity.toolbar = null;
    resetPinDoneActivity.congratsText = null;
  }
}
