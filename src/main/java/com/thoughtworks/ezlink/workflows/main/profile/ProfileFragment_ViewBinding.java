/*
 * On construction it looks up three views in the given root and assigns them to the fragment's
 * fields, and unbind sets those fields back to null. target doubles as the bound flag, so the
 * binding is single-use.
 */
package com.thoughtworks.ezlink.workflows.main.profile;

import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import com.thoughtworks.ezlink.ui.notification.InstructionView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

/** Binds ProfileFragment's views (ButterKnife's generated form). */
public final class ProfileFragment_ViewBinding implements Unbinder {
  public ProfileFragment target;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // field description appears in that message.
    target.toastViewLayout = Utils.findRequiredViewAsType(source, R.id.profile_layout, "field 'toastViewLayout'", ViewGroup.class);
    target.instructionView = Utils.findRequiredViewAsType(source, R.id.instruction, "field 'instructionView'", InstructionView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.toastViewLayout = null;
    target.instructionView = null;
    target.toolbar = null;
  }
}
