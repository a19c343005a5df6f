/*
 * Declares the binding for a loading layout whose one referenced view is a frame container. It
 * observes no fields.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class CoLoadingViewBinding extends ViewDataBinding {
  public final FrameLayout container;
  public CoLoadingViewBinding(Object bindingComponent, View root, FrameLayout container) {
    super(bindingComponent, root, 0);
    this.container = container;
  }
}
