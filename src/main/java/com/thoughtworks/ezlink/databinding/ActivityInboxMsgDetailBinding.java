package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the message detail views. NONE is fixed at 0 in the static block.
 */
public abstract class ActivityInboxMsgDetailBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  static {
    NONE = 0;
  }

  /**
   * Arguments are positional. The three TextViews would silently accept each other if reordered.
   */
  public ActivityInboxMsgDetailBinding(Object _bindingComponent, View _root,
      TextView contentText, TextView dateText, TextView titleText, Toolbar toolbar) {
    super(_root, 0, _bindingComponent);
    this.contentText = contentText;
    this.dateText = dateText;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }
}
