/*
 * Finds the basic-info form's name, address and birthday inputs and its Next button under a given
 * root view, assigns them to the fragment, and nulls them again on unbind; no listeners are
 * attached here.
 */
package com.thoughtworks.ezlink.workflows.register.basic_info;

import android.view.View;
import android.widget.Button;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.TextInputEditTextEx;

/**
 * Binds BasicInfoFragment's views.
 */
public final class BasicInfoFragment_ViewBinding implements Unbinder {
  public BasicInfoFragment target;

  @UiThread
  public BasicInfoFragment_ViewBinding(BasicInfoFragment target, View source) {
    this.target = target;
    // Each lookup throws IllegalStateException if the id is missing or the view is not of the
    // stated type, and the message names the field.
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", TextInputEditTextEx.class);
    target.edAddress = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'edAddress'", TextInputEditTextEx.class);
    target.edBirthday = Utils.findRequiredViewAsType(source, R.id.ed_birthday, "field 'edBirthday'", TextInputEditTextEx.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btNext'", Button.class);
  }

  @Override
  public void unbind() {
    BasicInfoFragment target = this.target;
    // Guard so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.edName = null;
    target.edAddress = null;
    target.edBirthday = null;
    target.btNext = null;
  }
}
