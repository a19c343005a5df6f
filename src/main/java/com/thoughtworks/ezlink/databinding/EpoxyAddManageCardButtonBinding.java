/*
 * Declares the binding for a single-button layout, exposing the button and a click listener field.
 * It observes no fields and so passes zero to the base class.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class EpoxyAddManageCardButtonBinding extends ViewDataBinding {
  public View.OnClickListener mClickListener;
  public final Button addManageButton;

  public EpoxyAddManageCardButtonBinding(Object bindingComponent, View root,
      Button addManageButton) {
    super(bindingComponent, root, 0);
    this.addManageButton = addManageButton;
  }
}
