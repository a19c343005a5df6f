/*
 * Abstract data-binding base for a result screen, holding its button, icon, title and message
 * text, and toolbar, with no bound variables declared here.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base binding holding the result screen's views. The subclass passes the local field count and
 * binding component straight through.
 */
public abstract class ActivityCbtCcAtuResultBinding extends ViewDataBinding {
  public final MaterialButton button;

  public final ImageView icon;

  public final TextView resultMessage;

  public final TextView resultTitle;

  public final Toolbar toolbar;

  /**
   * The view arguments are stored as given, in parameter order; the local field count sizes the
   * observer slots.
   */
  public ActivityCbtCcAtuResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, ImageView icon, TextView resultMessage, TextView resultTitle, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.icon = icon;
    this.resultMessage = resultMessage;
    this.resultTitle = resultTitle;
    this.toolbar = toolbar;
  }
}
