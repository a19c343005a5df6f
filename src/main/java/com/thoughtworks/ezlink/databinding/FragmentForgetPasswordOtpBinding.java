/*
 * Holds the binding for a layout whose only exposed view is the root ConstraintLayout, and tells
 * ViewDataBinding there are no observable field slots.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentForgetPasswordOtpBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public FragmentForgetPasswordOtpBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
  }
}
