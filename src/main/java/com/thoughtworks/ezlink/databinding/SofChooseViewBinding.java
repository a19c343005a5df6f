/*
 * Abstract binding base that holds final references to five views of the source-of-funds chooser
 * layout, including the custom SofItemsView. A generated subclass sets them once through the
 * constructor.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.workflows.main.sof.choose.SofItemsView;

public abstract class SofChooseViewBinding extends ViewDataBinding {
  /**
   * Set to 0 in the static block; nothing in this class reads it.
   */
  public static final int NONE;

  public final AppCompatTextView addTv;

  public final TextView changeTv;

  public final TextView convenienceFeeTv;

  public final SofItemsView sofItemsView;

  public final LinearLayout sofMainView;

  static {
    NONE = 0;
  }

  public SofChooseViewBinding(Object _bindingComponent, View _root,
      AppCompatTextView addTv, TextView changeTv, TextView convenienceFeeTv,
      SofItemsView sofItemsView, LinearLayout sofMainView) {
    // The 0 tells ViewDataBinding that this layout watches no observable fields.
    super(_bindingComponent, _root, 0);
    this.addTv = addTv;
    this.changeTv = changeTv;
    this.convenienceFeeTv = convenienceFeeTv;
    this.sofItemsView = sofItemsView;
    this.sofMainView = sofMainView;
  }
}
