/*
 * Declares the binding for a layout that wraps the loading view in a frame container, exposing the
 * container and the nested loading binding. It passes one observed field to the base class, which
 * the implementation uses for change reports from the nested binding. The inflate helper builds
 * the layout through the default binding component.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class CoLoadingFullViewBinding extends ViewDataBinding {
  public static final int NONE;
  public final FrameLayout container;
  public final CoLoadingViewBinding loadingView;

  static {
    NONE = 0;
  }

  public CoLoadingFullViewBinding(Object bindingComponent, View root,
      FrameLayout container, CoLoadingViewBinding loadingView) {
    super(bindingComponent, root, 1);
    this.container = container;
    this.loadingView = loadingView;
  }

    public static CoLoadingFullViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CoLoadingFullViewBinding>inflateInternal(inflater, R.layout.co_loading_full_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
