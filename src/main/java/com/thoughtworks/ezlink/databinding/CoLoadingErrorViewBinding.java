/*
 * Declares the binding for a layout that wraps the error panel in a frame container, exposing the
 * container and the nested error panel binding. It passes one observed field to the base class,
 * which the implementation uses for change reports from the nested binding. The inflate helper
 * builds the layout through the default binding component.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class CoLoadingErrorViewBinding extends ViewDataBinding {
  public static final int NONE;
  public final FrameLayout container;
  public final CoErrorViewBinding errorView;

  static {
    NONE = 0;
  }

  public CoLoadingErrorViewBinding(Object bindingComponent, View root,
      FrameLayout container, CoErrorViewBinding errorView) {
    super(bindingComponent, root, 1);
    this.container = container;
    this.errorView = errorView;
  }

    public static CoLoadingErrorViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CoLoadingErrorViewBinding>inflateInternal(inflater, R.layout.co_loading_error_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
