/*
 * Gives typed, final references to the five views of the expandable select layout, which a
 * concrete subclass supplies once in its constructor. The layout binds no variables or observable
 * fields, so the class only spares callers from looking views up by ID.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class ExpandableSelectViewBinding extends ViewDataBinding {
  public static final int NONE;

  public final LinearLayout listLayout;

  public final ConstraintLayout rootLayout;

  public final TextView headerText;

  public final NestedScrollView scrollView;

  public final TextView selectedText;

  static {
    NONE = 0;
  }

  public ExpandableSelectViewBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout, TextView headerText, LinearLayout listLayout,
      NestedScrollView scrollView, TextView selectedText) {
    // The 0 is the number of observable-field slots; this layout tracks none.
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.headerText = headerText;
    this.listLayout = listLayout;
    this.scrollView = scrollView;
    this.selectedText = selectedText;
  }

    /**
     * Inflates the layout and builds its binding in one step. attachToRoot is passed straight
     * through, so with false the caller must add the returned root view to root itself.
     */
    public static ExpandableSelectViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ExpandableSelectViewBinding>inflateInternal(inflater, R.layout.expandable_select_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
